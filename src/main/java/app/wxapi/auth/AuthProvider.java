/*
 * Contract for third-party login providers reporting through AuthResultCallback.
 */
package app.wxapi.auth;

import java.util.HashMap;

public interface AuthProvider {
    void requestAuth(HashMap<String, String> extra, AuthResultCallback callback);
    void clear();
}
