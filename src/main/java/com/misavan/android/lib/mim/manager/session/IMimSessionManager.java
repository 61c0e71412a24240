package com.misavan.android.lib.mim.manager.session;

import com.misavan.android.lib.mim.callback.MimCallback;
import com.misavan.android.lib.mim.callback.MimMessageCallback;
import com.misavan.android.lib.mim.callback.MimResultCallback;
import com.misavan.android.lib.mim.callback.MimSessionCallback;
import com.misavan.android.lib.mim.callback.MimUnreadNumCallback;
import com.misavan.android.lib.mim.model.session.MimSession;
import com.misavan.android.lib.mim.model.session.MimSessionTypeEnum;

/**
 * 会话管理相关接口
 */

public interface IMimSessionManager {

    /**
     * @desc: 加载会话列表
     * @param: callback
     * @return: void
     */
    void loadSessions(MimSessionCallback callback);

    /**
     * @desc: 注册未读消息数量观察者
     * @param: callback
     * @return: void
     */
    void addUnreadNumCallback(MimUnreadNumCallback callback);

    /**
     * @desc: 注销未读消息数量观察者
     * @param: callback
     * @return: void
     */
    void removeUnreadNumCallback(MimUnreadNumCallback callback);

    /**
     * @desc: 获取会话消息提醒状态
     * @param: type
     * @param: peer
     * @param: callback
     * @return: void
     */
    void getSessionNotifyStatus(MimSessionTypeEnum type, String peer, final MimResultCallback<Boolean> callback);

    /**
     * @desc: 设置会话消息提醒状态
     * @param: type
     * @param: peer
     * @param: open
     * @return: void
     */
    void setSessionNotify(MimSessionTypeEnum type, String peer, boolean open);

    /**
     * @desc: 删除会话
     * @param: session
     * @param: callback
     * @return: void
     */
    void deleteSession(MimSession session, MimCallback callback);

    /**
     * @desc: 退出会话
     * @param: session
     * @param: callback
     * @return: void
     */
    void quitSession(MimSession session, MimCallback callback);

    /**
     * @desc: 加入会话
     * @param: session
     * @param: callback
     * @return: void
     */
    void joinSession(MimSession session, MimCallback callback);

    /**
     * @desc: 获取最后一条消息
     * @param: session
     * @param: callback
     * @return: void
     */
    void getLastMessage(MimSession session, MimMessageCallback callback);

    /**
     * @desc: 设置会话置顶状态
     * @param: session
     * @param: top
     * @param: callback
     * @return: void
     */
    void setSessionTop(MimSession session, boolean top, MimCallback callback);

    /**
     * @desc: 销毁会话
     * @return: void
     */
    void destroySession();

}
