/*
 * Per-conversation bridge between the platform's global callbacks and the listeners for one
 * session. It keeps three listener lists plus three wrapper callbacks registered on the platform;
 * the wrappers filter incoming events by the session's peer and fan them out to the lists. Because
 * the platform holds a single current session shared by all chat managers, each operation first
 * pushes this session with setSession and then calls the platform. setSession must run before any
 * add method or incoming event, since the wrappers read session.getPeer(). destroyChat unregisters
 * the wrappers and clears the lists.
 */
package com.misavan.android.lib.mim.manager.chat;

import com.misavan.android.lib.mim.callback.MimCallback;
import com.misavan.android.lib.mim.callback.MimMessageCallback;
import com.misavan.android.lib.mim.callback.MimMessageReadCallback;
import com.misavan.android.lib.mim.callback.MimMessageRecallCallback;
import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.model.session.MimSession;
import com.misavan.android.lib.mim.platform.IMimPlatform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 会话管理类
 * 1、获取某个会话后调用
 */
public class MimChatManager implements IMimChatManager {

    /**
     * Set only by the one-argument constructor; with the empty constructor it stays null and every
     * method that uses it throws.
     */
    public IMimPlatform platform;
    /**
     * Add methods skip a listener already present by equals, so registering the same object twice
     * still gives one call per event.
     */
    public List<MimMessageCallback> newMessageCallbackList = new ArrayList<>();
    public List<MimMessageReadCallback> messageReadCallbackList = new ArrayList<>();
    public List<MimMessageRecallCallback> messageRecallCallbackList = new ArrayList<>();
    /**
     * Registered on the platform in place of the caller's listeners. It accepts either one
     * MimMessage or a List and forwards only messages whose peer equals this session's peer. For
     * example, a list of three messages with two for this peer makes each listener run twice.
     */
    public MimMessageCallback platformNewMessageCallback = new MimMessageCallback() {
        @Override
        public void onMessage(Object message) {
            if (message instanceof MimMessage) {
                // equals is called on the message's peer, so a message with a null peer throws
                // here.
                if (((MimMessage) message).getPeer().equals(session.getPeer())) {
                    for (MimMessageCallback newMessageCallback : newMessageCallbackList) {
                        // Null entries in the list are skipped in this single-message branch.
                        if (newMessageCallback != null) {
                            newMessageCallback.onMessage(message);
                        }
                    }
                }
            } else if (message instanceof List) {
                // Unchecked cast: elements are assumed to be MimMessage, and any other element
                // type throws ClassCastException inside the loop.
                List<MimMessage> messageList = (List<MimMessage>) message;
                for (MimMessage messageItem : messageList) {
                    if (messageItem.getPeer().equals(session.getPeer())) {
                        for (MimMessageCallback newMessageCallback : newMessageCallbackList) {
                            newMessageCallback.onMessage(messageItem);
                        }
                    }
                }
            }
        }

        // Platform errors are dropped here and never reach the registered listeners.
        @Override
        public void onError(String errCode, int errMsg) {

        }
    };
    /**
     * For each reported session whose peer matches, every listener receives a one-element list
     * holding this manager's own session object, not the platform's item; a peer reported twice
     * triggers two calls.
     */
    public MimMessageReadCallback platformMessageReadCallback = new MimMessageReadCallback() {
        @Override
        public void onRead(List<MimSession> sessionList) {
            for (MimSession sessionItem : sessionList) {
                if (session.getPeer().equals(sessionItem.getPeer())) {
                    for (MimMessageReadCallback messageReadCallback : messageReadCallbackList) {
                        messageReadCallback.onRead(Collections.singletonList(session));
                    }
                }
            }
        }
    };
    /**
     * No peer filtering: every recall the platform reports reaches all listeners, with the string
     * passed unchanged.
     */
    public MimMessageRecallCallback platformMessageRecallCallback = new MimMessageRecallCallback() {
        @Override
        public void onMessageRecalled(String msgId) {
            for (MimMessageRecallCallback recallCallback : messageRecallCallbackList) {
                recallCallback.onMessageRecalled(msgId);
            }
        }
    };
    /**
     * Null until setSession runs and again after destroyChat.
     */
    public MimSession session;

    public MimChatManager() {

    }

    /**
     * Used by MimManager.getChatManager, which then calls setSession.
     */
    public MimChatManager(IMimPlatform mimPlatform) {
        this.platform = mimPlatform;
    }

    /**
     * 添加消息已读回调
     *
     * @param messageReadCallback
     */
    @Override
    public void addMessageReadCallback(MimMessageReadCallback messageReadCallback) {
        // contains uses equals, so a duplicate registration is ignored.
        if (!messageReadCallbackList.contains(messageReadCallback)) {
            messageReadCallbackList.add(messageReadCallback);
        }

        // The session is pushed before registering, so the platform holds this conversation when
        // the wrapper is added.
        platform.setSession(session);
        platform.addMessageReadCallback(platformMessageReadCallback);
    }

    /**
     * 添加消息撤回回调
     *
     * @param messageRecallCallback
     */
    @Override
    public void addMessageRecallCallback(MimMessageRecallCallback messageRecallCallback) {
        if (!messageRecallCallbackList.contains(messageRecallCallback)) {
            messageRecallCallbackList.add(messageRecallCallback);
        }

        platform.setSession(session);
        platform.addMessageRecallCallback(platformMessageRecallCallback);
    }


    /**
     * 添加新消息回调
     * 设置当前会话的新消息回调
     *
     * @param newMessageCallback
     */
    @Override
    public void addNewMessageCallback(MimMessageCallback newMessageCallback) {
        if (!newMessageCallbackList.contains(newMessageCallback)) {
            newMessageCallbackList.add(newMessageCallback);
        }

        platform.setSession(session);
        platform.addNewMessageCallback(platformNewMessageCallback);
    }

    /**
     * 删除本地会话消息
     */
    @Override
    public void deleteLocalMessage(final MimCallback callback) {
        // Repeated before each platform call because another chat manager may have set a different
        // session since; the last setSession wins.
        platform.setSession(session);
        platform.deleteLocalMessage(callback);
    }

    /**
     * 销毁聊天对象，以防泄露
     */
    @Override
    public void destroyChat() {
        // Cleared first; after this, any method still called passes a null session to the
        // platform.
        session = null;

        // Wrappers are unregistered before the lists are cleared, so no event can reach a listener
        // being removed.
        platform.removeNewMessageCallback(platformNewMessageCallback);
        platform.removeMessageReadCallback(platformMessageReadCallback);
        platform.removeMessageRecallCallback(platformMessageRecallCallback);
        platform.destroyChat();

        // Dropping the references lets the listeners, often UI objects, be released with this
        // manager.
        newMessageCallbackList.clear();
        messageReadCallbackList.clear();
        messageRecallCallbackList.clear();
    }

    /**
     * 加载更多会话消息
     *
     * @param pageSize 一页多少条
     * @param message  更多消息的起始消息
     */
    @Override
    public void loadMessages(int pageSize, MimMessage message, MimMessageCallback messageCallback) {
        platform.setSession(session);
        // pageSize and the starting message are passed through unchanged; results arrive only
        // through messageCallback.
        platform.loadMessages(pageSize, message, messageCallback);
    }

    /**
     * 撤回消息
     */
    @Override
    public void recallMessage(MimMessage message, MimCallback callback) {
        platform.setSession(session);
        platform.recallMessage(message, callback);
    }


    /**
     * 移除消息已读回调
     *
     * @param messageReadCallback
     */
    @Override
    public void removeMessageReadCallback(MimMessageReadCallback messageReadCallback) {
        platform.setSession(session);
        // Removes only from the local list; the wrapper stays registered on the platform until
        // destroyChat, so events still arrive but reach fewer listeners.
        messageReadCallbackList.remove(messageReadCallback);
    }

    /**
     * 移除消息撤回回调
     *
     * @param messageRecallCallback
     */
    @Override
    public void removeMessageRecallCallback(MimMessageRecallCallback messageRecallCallback) {
        platform.setSession(session);
        // Same as above: the recall wrapper remains on the platform, and only this list shrinks.
        messageRecallCallbackList.remove(messageRecallCallback);
    }

    /**
     * 移除新消息回调
     *
     * @param newMessageCallback
     */
    @Override
    public void removeNewMessageCallback(MimMessageCallback newMessageCallback) {
        platform.setSession(session);
        // Removing the last listener leaves the wrapper registered, so later events are filtered
        // and then go nowhere.
        newMessageCallbackList.remove(newMessageCallback);
    }

    /**
     * 发送消息
     */
    @Override
    public void sendMessage(MimMessage sendMessage, final MimCallback callback) {
        platform.setSession(session);
        // The platform sends within the session set just before, so this order must stay.
        platform.sendMessage(sendMessage, callback);
    }

    /**
     * 设置消息未读变已读
     */
    @Override
    public void setReadMessages(List<MimMessage> messageList, MimCallback callback) {
        platform.setSession(session);
        // The messages are marked read in the context of this manager's session.
        platform.setReadMessages(messageList, callback);
    }

    /**
     * Must be called before any add method or incoming event, since the wrappers dereference
     * session.
     */
    public void setSession(MimSession session) {
        this.session = session;
    }

}
