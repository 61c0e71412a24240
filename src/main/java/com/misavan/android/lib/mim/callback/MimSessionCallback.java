/*
 * Listener that receives a list of sessions in one call.
 */
package com.misavan.android.lib.mim.callback;

import com.misavan.android.lib.mim.model.session.MimSession;

import java.util.List;

public interface MimSessionCallback {

    void onSessions(List<MimSession> sessionList);

}
