/*
 * Process-wide entry point that holds the application context and one platform implementation, and
 * forwards most calls to that platform. init must run first: almost every method calls checkInit,
 * which throws while either the context or the platform is missing. getChatManager builds a new
 * per-session chat manager on each call. getSessionManager builds one session manager lazily and
 * caches it. setPushConfig and initSessionTop skip the init check, so they can run before init.
 */
package com.misavan.android.lib.mim;

import android.content.Context;

import com.misavan.android.lib.mim.callback.MimCallback;
import com.misavan.android.lib.mim.callback.MimMessageCallback;
import com.misavan.android.lib.mim.callback.MimNetConnectCallback;
import com.misavan.android.lib.mim.callback.MimResultCallback;
import com.misavan.android.lib.mim.callback.MimUserStatusChangeCallback;
import com.misavan.android.lib.mim.manager.chat.MimChatManager;
import com.misavan.android.lib.mim.manager.session.IMimSessionManager;
import com.misavan.android.lib.mim.manager.session.MimSessionManager;
import com.misavan.android.lib.mim.model.MimLoginConfig;
import com.misavan.android.lib.mim.model.message.IMimCustomMessageParse;
import com.misavan.android.lib.mim.model.session.MimSession;
import com.misavan.android.lib.mim.platform.IMimPlatform;
import com.misavan.android.lib.mim.platform.IMimPushConfig;
import com.misavan.android.lib.mim.utils.MimSessionTopUtil;

import java.util.List;

/**
 * Mim管理类
 * 1、初始化Mim时调用
 * 2、获取MimChatManager时调用
 * 3、获取MimSessionManager时调用
 */
public class MimManager {

    /**
     * Set only by init, and together with mimPlatform it decides whether isInit returns true.
     */
    public Context appContext;//上下文
    /**
     * Shared by every manager this class creates; init and setPushConfig both overwrite it.
     */
    public IMimPlatform mimPlatform;//Mim平台
    public MimSessionManager sessionManager;//会话管理

    /**
     * Created lazily by getInstance; being public, it can also be read or replaced directly.
     */
    public static MimManager instance = null;

    /**
     * Double-checked creation: the outer check avoids locking once the instance exists, and the
     * inner check stops a second instance when two threads pass the outer check together.
     */
    public static MimManager getInstance() {
        if (instance == null) {
            synchronized (MimManager.class) {
                if (instance == null) {
                    instance = new MimManager();
                }
            }
        }
        return instance;
    }

    public void addNetConnectCallback(MimNetConnectCallback netConnectCallback) {
        checkInit();
        mimPlatform.addNetConnectCallback(netConnectCallback);
    }

    public void addNewMessageCallback(MimMessageCallback newMessageCallback) {
        checkInit();
        mimPlatform.addNewMessageCallback(newMessageCallback);
    }

    public void addUserStatusChangeCallback(MimUserStatusChangeCallback callback) {
        checkInit();
        mimPlatform.addUserStatusChangeCallback(callback);
    }

    public void enableOfflinePush(boolean isEnable) {
        checkInit();
        mimPlatform.enableOfflinePush(isEnable);
    }

    /**
     * Each call returns a separate manager that shares the platform, so callers should keep it and
     * call destroyChat when done to unregister its platform callbacks.
     */
    public MimChatManager getChatManager(MimSession session) {
        checkInit();
        MimChatManager chatManager = new MimChatManager(mimPlatform);
        chatManager.setSession(session);
        return chatManager;
    }

    public IMimPlatform getMimPlatform() {
        return mimPlatform;
    }

    /**
     * Built on the first call with the platform current at that moment and cached; later calls
     * return the same object even if init or setPushConfig has since swapped the platform.
     */
    public IMimSessionManager getSessionManager() {
        checkInit();
        if (sessionManager == null) {
            sessionManager = new MimSessionManager(mimPlatform);
        }
        return sessionManager;
    }

    /**
     * 初始化平台
     *
     * @param applicationContext
     * @param appId
     * @param imPlatform
     */
    public void init(Context applicationContext, String appId, IMimPlatform imPlatform) {
        // Keeps the application context instead of the passed one so the singleton does not hold
        // an Activity; a null argument throws here.
        this.appContext = applicationContext.getApplicationContext();
        mimPlatform = imPlatform;
        // The context was just set, so this throws mainly when imPlatform is null, before platform
        // init runs.
        checkInit();
        mimPlatform.init(appContext, appId);
    }

    /**
     * No init check, so the top list can be loaded before or after init.
     */
    public void initSessionTop(List<String> topList) {
        MimSessionTopUtil.getInstance().initList(topList);
    }

    public void isEnableOfflinePush(MimResultCallback<Boolean> offlinePushResultCallback) {
        checkInit();
        mimPlatform.isEnableOfflinePush(offlinePushResultCallback);
    }

    /**
     * setPushConfig alone sets the platform but not the context, so this stays false until init
     * runs.
     */
    public boolean isInit() {
        return appContext != null && mimPlatform != null;
    }

    public void login(MimLoginConfig config, MimCallback initIMCallback) {
        checkInit();
        mimPlatform.login(config, initIMCallback);
    }

    public void logout(final MimCallback logoutCallback) {
        checkInit();
        mimPlatform.logout(logoutCallback);
    }

    public void removeNetConnectCallback(MimNetConnectCallback netConnectCallback) {
        checkInit();
        mimPlatform.removeNetConnectCallback(netConnectCallback);
    }

    public void removeNewMessageCallback(MimMessageCallback newMessageCallback) {
        checkInit();
        mimPlatform.removeNewMessageCallback(newMessageCallback);
    }

    public void removeUserStatusChangeCallback(MimUserStatusChangeCallback callback) {
        checkInit();
        mimPlatform.removeUserStatusChangeCallback(callback);
    }

    public void setCustomMessageParser(IMimCustomMessageParse customMessageParse) {
        checkInit();
        mimPlatform.setCustomMessageParser(customMessageParse);
    }

    private void checkInit() {
        if (!isInit()) {
            // Every guarded method throws this unchecked exception rather than failing later on a
            // null platform.
            throw new NullPointerException("请先执行setPlatform()然后init()");
        }
    }

    /**
     * Replaces the platform without an init check, and the push config goes to the passed
     * platform; a later init with a different platform overwrites it again.
     */
    public void setPushConfig(IMimPlatform imPlatform, IMimPushConfig pushConfig) {
        this.mimPlatform = imPlatform;
        imPlatform.setPushConfig(pushConfig);
    }
}
