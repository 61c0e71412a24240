/*
 * Contract for a messaging backend. It combines the chat and session manager contracts with setup,
 * login and logout, listeners for network connection and user status, offline push settings, group
 * notifications, custom message parsing and the current session. Login, logout and the push-state
 * query report back through callbacks rather than return values.
 */
package com.misavan.android.lib.mim.platform;

import android.content.Context;

import com.misavan.android.lib.mim.callback.MimCallback;
import com.misavan.android.lib.mim.callback.MimGroupNotifyCallback;
import com.misavan.android.lib.mim.callback.MimNetConnectCallback;
import com.misavan.android.lib.mim.callback.MimResultCallback;
import com.misavan.android.lib.mim.callback.MimUserStatusChangeCallback;
import com.misavan.android.lib.mim.manager.chat.IMimChatManager;
import com.misavan.android.lib.mim.manager.session.IMimSessionManager;
import com.misavan.android.lib.mim.model.MimLoginConfig;
import com.misavan.android.lib.mim.model.message.IMimCustomMessageParse;
import com.misavan.android.lib.mim.model.session.MimSession;

public interface IMimPlatform extends IMimChatManager, IMimSessionManager {

    String getPlatform();

    void init(Context context, String appId);

    boolean isInit();

    /**
     * The outcome arrives on the given callback, not as a return value.
     */
    void login(MimLoginConfig loginConfig, MimCallback callback);

    void logout(MimCallback callback);

    void addNetConnectCallback(MimNetConnectCallback netConnectCallback);

    /**
     * Takes the same listener instance passed to addNetConnectCallback.
     */
    void removeNetConnectCallback(MimNetConnectCallback netConnectCallback);

    void addUserStatusChangeCallback(MimUserStatusChangeCallback userStatusChangeCallback);

    void removeUserStatusChangeCallback(MimUserStatusChangeCallback userStatusChangeCallback);

    void setPushConfig(IMimPushConfig pushConfig);

    /**
     * 开启/关闭离线推送
     */
    void enableOfflinePush(boolean enable);

    /**
     * The push on/off state comes back asynchronously through the callback, as a Boolean.
     */
    void isEnableOfflinePush(MimResultCallback<Boolean> callback);

    void setGroupNotifyCallback(MimGroupNotifyCallback notifyCallback);

    void setCustomMessageParser(IMimCustomMessageParse customMessageParser);

    void setSession(MimSession session);

}
