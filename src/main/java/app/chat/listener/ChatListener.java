/*
 * Callback contract for chat messages: one method delivers a single message, and the other lets
 * the listener accept or decline a batch.
 */
package app.chat.listener;

import com.misavan.android.lib.mim.model.message.MimMessage;

import java.util.List;

/**
 * @Description:消息的监听者
 */
public interface ChatListener {

    void onMessage(MimMessage message);

    /**
     * 询问是否能够接受这些消息
     *
     * @return true：可以接受
     */
    boolean canHandle(List<MimMessage> messages);
}
