/*
 * Receives a provider's login outcome: token on success, message on failure.
 */
package app.wxapi.auth;

public interface AuthResultCallback {
    void onSuccess(AuthProvider provider, String token, String other);
    void onFailure(AuthProvider provider, String msg);
}
