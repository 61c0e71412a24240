/*
 * Sets up the chat module at startup. It initialises local key-value storage, then the
 * notification manager with its icons, launcher activity and unread-message filter, then the chat
 * client with a custom message parser. It then ties chat sign-in to app login through a
 * LoginManager listener. Each login success signs the user in to the chat. Each logout signs out
 * of the chat and clears the session through ChatErrorHandler.
 */
package app.chat;

import com.misavan.android.lib.chat.service.iml.message.MessageService;
import com.misavan.android.lib.mim.MimManager;
import com.misavan.android.lib.mim.callback.MimCallback;
import com.misavan.android.lib.mim.model.MimLoginConfig;
import com.misavan.android.lib.mim.platform.local.LocalMimPlatform;
import com.obrorio.android.core.framework.ApplicationAgent;
import com.tencent.mmkv.MMKV;

import app.cache.AppUserInfo;
import app.cache.CustomMessageParser;
import app.chat.impl.UnreadMessageFilter;
import app.framework.LoginManager;
import app.framework.ServiceRegistry;
import app.util.Logger;
import app.notify2.NotifyConfig;
import app.notify2.NotifyManager;

/**
 * 聊天模块初始化
 */
public class ChatInitializer {

    public static void initChat() {
        MMKV.initialize(ApplicationAgent.getInstance().getApplication());

        NotifyManager.getInstance().init(ApplicationAgent.getInstance().getApplication())
                .setConfig(new NotifyConfig.Builder()
                        .largeIcon(ResourceIds.GroupDefaults.group_default)
                        .smallIcon(ResourceIds.GroupDefaults.group_default)
                        .activityClass("com.obrorio.android.core.framework.LauncherActivity")
                        .build())
                .addListener(new UnreadMessageFilter());

        // The chat service (a local stand-in here): the user is signed in to it while logged in.
        MimManager.getInstance().init(ApplicationAgent.getInstance().getApplication(), "", new LocalMimPlatform());
        MimManager.getInstance().setCustomMessageParser(new CustomMessageParser());
        LoginManager.getInstance().addListener(new LoginManager.LoginListener() {
            @Override
            public void onLoginSuccess() {
                login();
            }

            @Override
            public void onLogoutSuccess() {
                // No callback is given, so the session is cleared right away without waiting for
                // the logout result.
                MimManager.getInstance().logout(null);
                ChatErrorHandler.clearSession();
            }
        });
        // The listener only hears later login events, so a user already logged in at startup is
        // signed in here directly.
        if (LoginManager.getInstance().isLoggedIn()) {
            login();
        }
    }

    /**
     * Signs the logged-in user in to the chat; once in, the message service hears new messages.
     */
    public static void login() {
        MimLoginConfig config = new MimLoginConfig();
        AppUserInfo.getInstance().clear();
        config.uid = AppUserInfo.getInstance().getUid();
        MimManager.getInstance().login(config, new MimCallback() {
            @Override
            public void onSucceed() {
                ServiceRegistry.getInstance().getService(MessageService.class.getName());
            }

            // A failed sign-in is only logged; nothing retries it or tells the user.
            @Override
            public void onFailed(int code, String errorMsg) {
                Logger.info("聊天登录失败：" + code + " " + errorMsg);
            }
        });
    }
}
