/*
 * Listener for forced offline and expired signature events, registered via MimManager.
 */
package com.misavan.android.lib.mim.callback;

public interface MimUserStatusChangeCallback {

    void onForceOffline();

    void onUserSigExpired();

}
