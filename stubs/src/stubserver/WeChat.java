/*
 * Stand-in for WeChat's own side (the WeChat app on the phone and its sign-in server), a host
 * program: the account signed in on the phone and each account's nick name, the code it gives for each sign-in the user
 * approves, which the backend trades once for the account (Shop.userLoginByThirdAuthorization),
 * and the user's answer to a pay: cancelled, unless a test's own call approved the next one.
 */
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class WeChat {
    /** The WeChat account (openid) signed in on the phone. */
    public static String account = "wx-buyer";
    private static final Map<String, String> codes = new HashMap<>();
    /** Each account's nick name on WeChat, as its user set it (a test's own call); the account's name until then. */
    public static final Map<String, String> nickNames = new java.util.concurrent.ConcurrentHashMap<>();
    private static boolean payApproved;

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
}
