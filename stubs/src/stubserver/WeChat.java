/*
 * Stand-in for WeChat's own side (the WeChat app on the phone and its sign-in server), a host
 * program: the account signed in on the phone and each account's nick name, the code it gives for each sign-in the user
 * approves, which the backend trades once for the account (Shop.userLoginByThirdAuthorization),
 * the user's answer to a pay: cancelled, unless a test's own call approved the next one; the
 * messages the app shares, which are sent; and the phone number it hands a mini program sealed,
 * which only the backend opens.
 */
package stubserver;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class WeChat {
    /** The WeChat account (openid) signed in on the phone. */
    public static String account = "wx-buyer";
    private static final Map<String, String> codes = new HashMap<>();
    /** Each account's nick name on WeChat, as its user set it (a test's own call); the account's name until then. */
    public static final Map<String, String> nickNames = new java.util.concurrent.ConcurrentHashMap<>();
    private static boolean payApproved;
    /** The messages the app shared to WeChat, newest last; each is sent. */
    public static final List<SendMessageToWX.Req> shares = new ArrayList<>();

    private WeChat() {
    }

    /** The user approves the app's sign-in with the account: a code for it, good once. */
    public static synchronized String approve(String account) {
        String code = UUID.randomUUID().toString();
        codes.put(code, account);
        return code;
    }

    /** The account a code stands for, or null for a code WeChat never gave or that was traded already. */
    static synchronized String trade(String code) {
        return codes.remove(code);
    }

    /** The nick name the account has on WeChat. */
    static String nickName(String account) {
        return nickNames.getOrDefault(account, account);
    }

    /** The test's own call: the user pays the next pay WeChat is asked for. */
    public static synchronized void approveNextPay() {
        payApproved = true;
    }

    /** Whether the user pays the pay asked for now (once per approval). */
    public static synchronized boolean pays() {
        boolean paid = payApproved;
        payApproved = false;
        return paid;
    }

    private static final Map<String, String> phones = new HashMap<>();

    /** The user lets the mini program have the phone number: its sealed data and iv. */
    public static synchronized String[] sealPhone(String cell) {
        String data = UUID.randomUUID().toString(), iv = UUID.randomUUID().toString();
        phones.put(data + iv, cell);
        return new String[]{data, iv};
    }

    /** The phone number sealed in data with iv, or null for data WeChat never sealed. */
    static synchronized String openPhone(String data, String iv) {
        return phones.get(data + iv);
    }
}
