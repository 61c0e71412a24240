/*
 * Listener that receives an unread count as a long.
 */
package com.misavan.android.lib.mim.callback;

public interface MimUnreadNumCallback {

    void onUnreadNum(long unreadNum);

}
