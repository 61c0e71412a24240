/*
 * Static form checks for user input. Each returns true when the value passes; otherwise it shows a
 * toast with the reason and returns false at the first rule that fails. Lengths count Java chars,
 * and each regex is compiled anew on every call.
 */
package app.jalratec.user.base;

import android.content.Context;
import android.text.TextUtils;

import com.obrorio.android.core.app.toast.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class InputValidator {


    /**
     * Blank means null, empty or whitespace only. Lengths 4 to 12 inclusive pass, so "abc" fails
     * and "abcd" passes.
     */
    public static boolean checkAccount(Context context, String account) {
        if (StringUtils.isBlank(account)) {
            ToastUtil.show(context, "请输入账号");
            return false;
        } else if (account.length() < 4 || account.length() > 12) {
            ToastUtil.show(context, "请输入正确的账号");
            return false;
        }
        return true;
    }

    /**
     * Same blank check and 4 to 12 length rule as checkAccount, with different messages.
     */
    public static boolean checkAccountOrPhone(Context context, String accountOrPhone) {
        if (StringUtils.isBlank(accountOrPhone)) {
            ToastUtil.show(context, "请输入账号或手机号");
            return false;
        } else if (accountOrPhone.length() < 4 || accountOrPhone.length() > 12) {
            ToastUtil.show(context, "请输入正确的账号或手机号");
            return false;
        }
        return true;
    }

    public static boolean checkNickname(Context context, String nickname) {
        // Only the lower bound of 2 chars is checked.
        if (nickname.length() < 2) {
            ToastUtil.show(context, "请输入2-12位的昵称");
            return false;
        }
        return true;
    }

    /**
     * A null context skips the toast, and checkPhoneSilently relies on this to validate without
     * showing anything.
     */
    public static boolean checkPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            if (context != null) ToastUtil.show(context, "请输入手机号");
            return false;
        } else if (!Pattern.compile("^[1][0-9]{10}$").matcher(phone).find()) {
            if (context != null) ToastUtil.show(context, "请输入正确的手机号");
            return false;
        }
        return true;

    }

    public static boolean checkPhoneSilently(String phone) {
        return checkPhone(null, phone);
    }

    public static boolean checkPassword(Context context, String password) {
        if (StringUtils.isBlank(password)) {
            ToastUtil.show(context, "请输入密码");
            return false;
        } else if (password.length() < 6) {
            ToastUtil.show(context, "请输入6-20位的密码");
            return false;
        }
        return true;
    }

    public static boolean checkPasswordLength(Context context, String password) {
        if (StringUtils.isBlank(password)) {
            ToastUtil.show(context, "请输入密码");
            return false;
        } else if (password.length() < 8 || password.length() > 20) {
            ToastUtil.show(context, "请输入8-20位的密码");
            return false;
        }
        return true;
    }

    public static boolean checkVerifyCode(Context context, String verifyCode) {
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(context, "请输入验证码");
            return false;
        }
        return true;
    }

    public static boolean checkIdCard(Context context, String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            ToastUtil.show(context, "请输入身份证号码");
            return false;
        }
        // Accepts 15 digits, 18 digits, or 17 digits followed by X or x; only the format is
        // checked.
        Pattern p = Pattern.compile("^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$");
        Matcher m = p.matcher(idCard);
        if (!m.find()) {
            ToastUtil.show(context, "请输入正确的身份证号");
            return false;
        }
        return true;
    }

    public static boolean checkRealName(Context context, String realName) {
        if (TextUtils.isEmpty(realName)) {
            ToastUtil.show(context, "请输入姓名");
            return false;
        }
        // Needs at least two characters from U+4E00 to U+9FA5. Single middle dots may sit between
        // them, but not at either end or side by side, so a one-character name fails.
        Pattern p = Pattern.compile("^([\\u4e00-\\u9fa5]+[·]{0,1}[\\u4e00-\\u9fa5]+)+$");
        Matcher m = p.matcher(realName);
        if (!m.find()) {
            ToastUtil.show(context, "姓名不符合规范");
            return false;
        }
        return true;
    }

    public static boolean checkPasswordConfirm(Context context, String p1, String p2) {
        // Only p1 is checked for blankness and the 8 to 20 length; p2 must then equal it exactly,
        // and a null p2 fails that comparison.
        if (StringUtils.isBlank(p1)) {
            ToastUtil.show(context, "请输入密码");
            return false;
        }
        if (p1.length() < 8 || p1.length() > 20) {
            ToastUtil.show(context, "请输入8-20位的密码");
            return false;
        }
        if (!p1.equals(p2)) {
            ToastUtil.show(context, "两次密码输入不一致");
            return false;
        }
        return true;
    }
}
