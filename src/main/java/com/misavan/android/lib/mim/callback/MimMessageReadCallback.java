/*
 * Listener given sessions marked read; MimChatManager passes its own session.
 */
package com.misavan.android.lib.mim.callback;

import com.misavan.android.lib.mim.model.session.MimSession;

import java.util.List;

public interface MimMessageReadCallback {

    void onRead(List<MimSession> sessionList);

}
