/*
 * Static push helpers. removeMessageService destroys the message service that the service registry
 * keeps under its class name. setOfflinePushEnabled passes a flag on to the chat client.
 */
package app.chat;

import com.misavan.android.lib.chat.service.iml.message.MessageService;
import com.misavan.android.lib.mim.MimManager;

import app.framework.ServiceRegistry;

/**
 * 推送相关
 */
public class PushHelper {

    /**
     * 离线推送消息通知的tag
     */
    public static final String offlinePushTag = "PushOfflineMessageNotificat";

    /**
     * 关闭消息服务
     */
    public static void removeMessageService() {
        ServiceRegistry.getInstance().destroyService(MessageService.class.getName());
    }

    public static void reservedHook() {
    }

    /**
     * 设置离线推送状态，仅在MIM已初始化时生效
     *
     * @param status 状态
     */
    public static void setOfflinePushEnabled(boolean status) {
        // Before the client is initialised the request is dropped, not stored, so it must be
        // repeated after init.
        if (MimManager.getInstance().isInit()) {
            MimManager.getInstance().enableOfflinePush(status);
        }
    }
}
