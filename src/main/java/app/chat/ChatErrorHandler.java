/*
 * Turns chat-service error codes into messages for the user and clears the signed-in user's local
 * chat state. handleErrorCode picks a response by code. Some codes only show a toast.
 * Session-expiry codes open a dialog whose button ends in goToLogin, and goToLogin delegates to
 * clearSession. ChatInitializer also calls clearSession on logout.
 */
package app.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.misavan.android.lib.mim.MimManager;
import com.misavan.android.lib.mim.callback.MimCallback;

import app.cache.AppUserInfo;
import com.obrorio.android.core.app.toast.ToastUtil;
import ui.dialog.DialogBuilder;
import app.util.Logger;

public class ChatErrorHandler {

    /**
     * 通知退出登录
     */
    public static void goToLogin() {
        // Only delegates to clearSession; no screen change happens in this method.
        clearSession();
    }

    /**
     * 清空用户相关的所有数据
     */
    public static void clearSession() {
        PushHelper.removeMessageService();
        AppUserInfo.getInstance().clear();
    }

    /**
     * 根据mim错误码提示用户，登录失效时弹窗要求重新登录
     *
     * @param errorCode 要处理的mim错误码
     */
    public static void handleErrorCode(final Context context, int errorCode) {
        // A null context returns at once, so that error gets no toast, no dialog and no logout.
        if (context == null) {
            return;
        }

        // Codes not named in any case get no feedback at all: 6013 opens the re-login dialog,
        // while 12345 does nothing.
        switch (errorCode) {
            case 6012:
            case 6200:
            case 6201:
            case 20004:
                ToastUtil.showMessage(context, "网络异常，请稍后再试");
                break;

            case 6013:
            case 6023:
            case 6208:
                // The button signs out of the chat service before clearing the session. onFailed
                // clears it too, so the user is logged out locally even when the remote logout
                // fails.
                final View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void onClick(View view) {
                        MimManager.getInstance().logout(new MimCallback() {
                            @Override
                            public void onSucceed() {
                                goToLogin();
                            }

                            @Override
                            public void onFailed(int errCode, String reason) {
                                Logger.d("退出登录失败，原因为：" + reason);
                                goToLogin();
                            }
                        });
                    }
                };

                DialogBuilder.showTitledMessageDialog(context, null, "重新登录", clickListener,
                        "登录已过期或账号已在其他终端登录，请重新登录", Gravity.CENTER);
                break;
            // Unlike the case above, these codes skip the chat-service logout and clear the
            // session directly.
            case 6206:
            case 70001:
                final View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goToLogin();
                    }
                };
                DialogBuilder.showTitledMessageDialog(context, null, "重新登录", listener, "账号登录信息已过期，请重新登录", Gravity.CENTER);
                break;

            // Friend and group errors only show a toast and leave the session untouched.
            case 20009:
            case 20010:
            case 20011:
                ToastUtil.showMessage(context, "该用户已经不是您的好友");
                break;
            case 10007:
            case 10010:
                ToastUtil.showMessage(context, "该群不存在或您已被移除");
                break;
        }
    }

}
