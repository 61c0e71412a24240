/*
 * Listener told of a recall; MimChatManager forwards the string unchanged.
 */
package com.misavan.android.lib.mim.callback;

public interface MimMessageRecallCallback {

    void onMessageRecalled(String peer);

}
