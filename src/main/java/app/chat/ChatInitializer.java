package app.chat;

import com.obrorio.android.core.framework.ApplicationAgent;
import com.tencent.mmkv.MMKV;

import app.chat.impl.UnreadMessageFilter;
import app.notify2.NotifyConfig;
import app.notify2.NotifyManager;

/**
 * 聊天模块初始化
 */
public class ChatInitializer {

    /**
     * MMKV is initialized before the notifier is set up, so it is ready first. Both notification
     * icons use the group default image, and the launcher activity is given by class name.
     */
    public static void initChat() {
        MMKV.initialize(ApplicationAgent.getInstance().getApplication());

        NotifyManager.getInstance().init(ApplicationAgent.getInstance().getApplication())
                .setConfig(new NotifyConfig.Builder()
                        .largeIcon(ResourceIds.GroupDefaults.group_default)
                        .smallIcon(ResourceIds.GroupDefaults.group_default)
                        .activityClass("com.obrorio.android.core.framework.LauncherActivity")
                        .build())
                .setNotifier(new UnreadMessageFilter());
    }
}
