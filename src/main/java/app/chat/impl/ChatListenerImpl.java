/*
 * Default chat listener: it drops single messages and accepts a batch only while ActivityTracker
 * reports a pending foreground state.
 */
package app.chat.impl;

import com.misavan.android.lib.mim.model.message.MimMessage;

import app.chat.listener.ChatListener;
import app.framework.ActivityTracker;

import java.util.List;

/**
 * @Description:默认的消息监听实现
 */
public class ChatListenerImpl implements ChatListener {

    @Override
    public void onMessage(MimMessage message) {

    }

    /**
     * The messages themselves are never inspected, so the answer depends only on the app's
     * foreground tracking.
     */
    @Override
    public boolean canHandle(List<MimMessage> messages) {
        return ActivityTracker.getInstance().isForegroundPending();
    }
}
