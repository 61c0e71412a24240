/*
 * Contract for working inside one conversation: registering and removing listeners for new, read
 * and recalled messages, paging history, sending, recalling, deleting local messages and marking
 * messages read. Every operation reports through a callback rather than a return value, so callers
 * must not expect results synchronously. destroyChat ends the object's use and releases its
 * listeners.
 */
package com.misavan.android.lib.mim.manager.chat;

import com.misavan.android.lib.mim.callback.MimCallback;
import com.misavan.android.lib.mim.callback.MimMessageCallback;
import com.misavan.android.lib.mim.callback.MimMessageReadCallback;
import com.misavan.android.lib.mim.callback.MimMessageRecallCallback;
import com.misavan.android.lib.mim.model.message.MimMessage;

import java.util.List;

/**
 * MimChatManager ties each operation to the session given through its setSession, so
 * implementations act on a single conversation at a time.
 */
public interface IMimChatManager {

    /**
     * 添加消息已读回调
     *
     * @param messageReadCallback
     */
    void addMessageReadCallback(MimMessageReadCallback messageReadCallback);

    /**
     * 添加消息撤回回调
     *
     * @param messageRecallCallback
     */
    void addMessageRecallCallback(MimMessageRecallCallback messageRecallCallback);

    /**
     * 添加新消息回调
     * 设置当前会话的新消息回调
     *
     * @param newMessageCallback
     */
    void addNewMessageCallback(MimMessageCallback newMessageCallback);

    /**
     * 删除本地会话消息
     */
    void deleteLocalMessage(MimCallback callback);

    /**
     * 销毁聊天对象，以防泄露
     */
    void destroyChat();

    /**
     * 加载更多会话消息
     *
     * @param pageSize 一页多少条
     * @param message  更多消息的起始消息
     */
    void loadMessages(int pageSize, MimMessage message, MimMessageCallback messageCallback);

    /**
     * 撤回消息
     */
    void recallMessage(MimMessage message, MimCallback callback);

    /**
     * 移除消息已读回调
     *
     * @param messageReadCallback
     */
    void removeMessageReadCallback(MimMessageReadCallback messageReadCallback);

    /**
     * 移除消息撤回回调
     *
     * @param messageRecallCallback
     */
    void removeMessageRecallCallback(MimMessageRecallCallback messageRecallCallback);

    /**
     * 移除新消息回调
     *
     * @param newMessageCallback
     */
    void removeNewMessageCallback(MimMessageCallback newMessageCallback);

    /**
     * 发送消息
     */
    void sendMessage(MimMessage message, MimCallback callback);

    /**
     * 设置消息未读变已读
     */
    void setReadMessages(List<MimMessage> messageList, MimCallback callback);

}
