/*
 * Callback contract for receiving a whole list of chat messages in one call.
 */
package app.chat.listener;

import com.misavan.android.lib.mim.model.message.MimMessage;

import java.util.List;

/**
 * 批量消息的监听者
 */
public interface ChatBatchListener {

    void onMessages(List<MimMessage> messages);
}
