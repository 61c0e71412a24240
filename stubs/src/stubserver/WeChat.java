/*
 * Stand-in for WeChat's own side (the WeChat app on the phone and its sign-in server), a host
 * program: the account signed in on the phone, the code it gives for each sign-in the user
 * approves, which the backend trades once for the account (Shop.userLoginByThirdAuthorization).
 */
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class WeChat {
    /** The WeChat account (openid) signed in on the phone. */
    public static String account = "wx-buyer";
    private static final Map<String, String> codes = new HashMap<>();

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
}
