package app.chat.message.callback;

import com.misavan.android.lib.mim.model.message.iml.MimCustomMessage;

/**
 * 自定义消息接收
 */
public interface CustomMessageListener {

    /**
     * 消息接收回调
     *
     * @param message 消息
     */
    void onMessageChanged(MimCustomMessage message);
}
