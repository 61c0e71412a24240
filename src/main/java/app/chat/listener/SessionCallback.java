/*
 * Callback contract for session events: one changed session with its outcome, the full loaded
 * list, and a per-session visibility query.
 */
package app.chat.listener;

import com.misavan.android.lib.mim.model.session.MimSession;

import app.chat.model.SessionEntry;

import java.util.ArrayList;

/**
 * @Description:会话的监听者
 */
public interface SessionCallback {

    void onSessionChanged(SessionEntry item, boolean success);

    /**
     * 加载所有的会话内容后回调
     */
    void onSessionsLoaded(ArrayList<SessionEntry> sessions);

    boolean isVisible(MimSession queryParameters);
}
