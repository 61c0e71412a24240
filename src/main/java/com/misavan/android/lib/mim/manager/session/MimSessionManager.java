/*
 * Forwards every session manager call, with its arguments unchanged, to the IMimPlatform given at
 * construction. It keeps no state of its own and transforms no result, so loading, notification,
 * join and quit, pinning and teardown behave exactly as the platform does. Callbacks reach the
 * caller only through the platform.
 */
package com.misavan.android.lib.mim.manager.session;

import com.misavan.android.lib.mim.callback.MimCallback;
import com.misavan.android.lib.mim.callback.MimMessageCallback;
import com.misavan.android.lib.mim.callback.MimResultCallback;
import com.misavan.android.lib.mim.callback.MimSessionCallback;
import com.misavan.android.lib.mim.callback.MimUnreadNumCallback;
import com.misavan.android.lib.mim.model.session.MimSession;
import com.misavan.android.lib.mim.model.session.MimSessionTypeEnum;
import com.misavan.android.lib.mim.platform.IMimPlatform;

/**
 * 会话相关实现
 */

public class MimSessionManager implements IMimSessionManager {
    
    /**
     * Public and non-final, so it can be replaced after construction. Every method reads it at
     * call time, so a replacement takes effect on the next call, and a null value makes each call
     * throw NullPointerException.
     */
    public IMimPlatform platform;
    
    public MimSessionManager(IMimPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void loadSessions(MimSessionCallback callback) {
        platform.loadSessions(callback);
    }

    @Override
    public void addUnreadNumCallback(MimUnreadNumCallback callback) {
        platform.addUnreadNumCallback(callback);
    }

    @Override
    public void removeUnreadNumCallback(MimUnreadNumCallback callback) {
        platform.removeUnreadNumCallback(callback);
    }

    /**
     * The status comes back only through the callback; this method returns nothing itself.
     */
    @Override
    public void getSessionNotifyStatus(MimSessionTypeEnum type, String peer, MimResultCallback<Boolean> callback) {
        platform.getSessionNotifyStatus(type, peer, callback);
    }

    @Override
    public void setSessionNotify(MimSessionTypeEnum type, String peer, boolean open) {
        platform.setSessionNotify(type, peer, open);
    }

    @Override
    public void deleteSession(MimSession session, MimCallback callback) {
        platform.deleteSession(session, callback);
    }

    @Override
    public void quitSession(MimSession session, MimCallback callback) {
        platform.quitSession(session, callback);
    }

    @Override
    public void joinSession(MimSession session, MimCallback callback) {
        platform.joinSession(session, callback);
    }

    @Override
    public void getLastMessage(MimSession session, MimMessageCallback callback) {
        platform.getLastMessage(session, callback);
    }

    @Override
    public void setSessionTop(MimSession session, boolean top, MimCallback callback) {
        platform.setSessionTop(session, top, callback);
    }

    /**
     * Delegates teardown with no arguments. Nothing here clears the platform reference, so the
     * other methods still forward to the same platform afterwards.
     */
    @Override
    public void destroySession() {
        platform.destroySession();
    }

}
