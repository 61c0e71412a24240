/*
 * Listener with one method, onForceExit, for a forced exit notice.
 */
package com.misavan.android.lib.mim.callback;

public interface MimGroupNotifyCallback {
    void onForceExit();
}
