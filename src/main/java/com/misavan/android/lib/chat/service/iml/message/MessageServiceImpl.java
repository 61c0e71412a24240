/*
 * Listens to MimManager for new messages and user-status events once onInit registers it, and
 * stops listening in onDestroy. Each arrival, whether one message or a list, goes through
 * handleMessages as a list. The whole batch is first turned into notifications if the current
 * processor's canHandle accepts it. Then each message is passed to that processor on the worker
 * executor, whether or not it was accepted. Session-expiry and forced-offline events become error
 * codes shown over the top activity.
 */
package com.misavan.android.lib.chat.service.iml.message;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.ServiceImpl;
import com.obrorio.android.core.framework.LauncherApplication;
import com.misavan.android.lib.mim.MimManager;
import com.misavan.android.lib.mim.callback.MimMessageCallback;
import com.misavan.android.lib.mim.callback.MimUserStatusChangeCallback;
import com.misavan.android.lib.mim.manager.chat.MimChatManager;
import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.model.session.MimSession;
import com.misavan.android.lib.mim.model.session.MimSessionTypeEnum;

import app.core.android.kit.async.task.TaskScheduler;
import app.core.android.kit.async.task.callback.TaskAction;
import app.core.android.kit.async.task.callback.TaskEmitter;
import app.util.AppContext;
import app.util.Logger;
import com.google.gson.Gson;
import app.chat.ChatErrorHandler;
import app.cache.CachedMember;
import app.cache.SoleInfoCacheHelper;
import app.chat.impl.ChatListenerImpl;
import app.chat.listener.ChatListener;
import app.notify2.NotifyItem;
import app.notify2.NotifyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ServiceImpl(lazyStart = true)
public class MessageServiceImpl implements MessageService,
        MimMessageCallback,
        MimUserStatusChangeCallback {

    public MimChatManager chatManager;

    public Gson messageConverter;

    public ChatListener messageProcessor;

    public MessageServiceImpl() {
        // A default processor means messages are gated and processed even if setMessageProcessor
        // is never called.
        this.messageProcessor = new ChatListenerImpl();
    }

    @Override
    public void onInit() {
        Logger.info("ML 初始化消息通知服务");
        // The converter is created before the callbacks are registered, so convertMessage never
        // meets a null converter.
        messageConverter = new Gson();
        MimManager.getInstance().addNewMessageCallback(this);
        MimManager.getInstance().addUserStatusChangeCallback(this);
    }

    @Override
    public void getName() {

    }

    @Override
    public void onError(String errMsg, int errCode) {

    }

    @Override
    public void onDestroy() {
        Logger.info("ML 销毁消息通知服务");
        MimManager.getInstance().removeNewMessageCallback(this);
        MimManager.getInstance().removeUserStatusChangeCallback(this);
        // chatManager exists only after initChatManager has run, and nulling it lets a later call
        // fetch a fresh one.
        if (chatManager != null) {
            chatManager.destroyChat();
            chatManager = null;
        }
    }

    @Override
    public void onAppInForeground() {

    }

    @Override
    public void onAppInBackground() {

    }

    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityDestroy(Activity activity) {

    }

    @Override
    public void onUserLoginSuccess() {

    }

    @Override
    public void onUserLogoutSuccess() {

    }

    /****************************************************************************************************************
     *
     * 新消息回调
     */

    @Override
    public void onMessage(Object object) {
        Logger.debug("收到消息");
        // A single message is wrapped in a one-element list so both shapes share handleMessages;
        // any other object type is ignored.
        if (object instanceof MimMessage) {
            List<MimMessage> messages = new ArrayList<>();
            messages.add((MimMessage) object);
            handleMessages(messages);  // 单条消息
        } else if (object instanceof List) {
            // The cast is unchecked, so every element is assumed to be a MimMessage.
            handleMessages((List<MimMessage>) object);  // 批量消息
        }
    }

    private void handleMessages(final List<MimMessage> messages) {
        // 消息通知
        if (shouldProcessMessages(messages)) {
            // Notifications are posted on the callback thread, before the processing task is even
            // scheduled.
            NotifyManager.getInstance().notifyItems(convertMessages(messages));
        }

        // 消息处理
        TaskScheduler.create(new TaskAction() {
            @Override
            public void run(TaskEmitter emitter) throws Exception {

                // Messages are processed in arrival order; an exception from processMessage ends
                // the loop, skipping later messages and complete().
                for (MimMessage message : messages) {
                    processMessage(message);
                }

                // 任务处理完毕
                emitter.complete();
            }
        }).runOn(LauncherApplication.workerExecutor);
    }

    private List<NotifyItem> convertMessages(List<MimMessage> messages) {
        if (messages.isEmpty()) {
            // An empty batch yields an immutable empty list rather than a new one.
            return Collections.emptyList();
        }
        List<NotifyItem> notifyItems = new ArrayList<>();
        for (MimMessage message : messages) {
            notifyItems.add(convertMessage(message));
        }
        return notifyItems;
    }

    private NotifyItem convertMessage(MimMessage message) {
        String title = null;
        if (message.getPeerType() == MimSessionTypeEnum.Group) {
            // Group titles use the peer name as given. One-to-one titles fall back to the cached
            // member for the peer when the name is empty, and may stay empty if there is no cache
            // entry.
            title = message.getPeerName();
        } else {
            title = message.getPeerName();
            if (TextUtils.isEmpty(title)) {
                CachedMember cachedMember = SoleInfoCacheHelper.getInstance().getInfo(message.getPeer());
                if (cachedMember != null) {
                    title = cachedMember.getName();
                }
            }
        }
        String content = null;
        if (message.getPeerType() == MimSessionTypeEnum.Group) {
            // Group content is prefixed with the sender, e.g. sender "S" and text "hi" give
            // "S:hi".
            content = message.getSender().getName() + ":" + message.getContentText();
        } else {
            content = message.getContentText().toString();
        }
        Logger.log("Notification", message.toString());
        NotifyItem notifyItem = new NotifyItem();
        notifyItem.setTitle(title);
        notifyItem.setContent(content);
        notifyItem.setExtra("收到一条新消息");
        // The tag carries the whole message as JSON, built with the converter made in onInit.
        String messageJson = messageConverter.toJson(message);
        notifyItem.setTag(messageJson);
        return notifyItem;
    }

    /****************************************************************************************************************
     *
     * 用户状态回调
     *
     */

    @Override
    public void onUserSigExpired() {
        // Without a top activity the event is dropped; otherwise code 6206 is passed to
        // ChatErrorHandler.
        Activity activity = AppContext.getTopActivity();
        if (activity != null) {
            ChatErrorHandler.handleErrorCode(activity, 6206);
        }
    }

    @Override
    public void onForceOffline() {
        // Same pattern as session expiry, using code 6208.
        Activity activity = AppContext.getTopActivity();
        if (activity != null) {
            ChatErrorHandler.handleErrorCode(activity, 6208);
        }
    }

    /****************************************************************************************************************
     *
     * 实现和外部对话的方法
     *
     */

    /**
     * 获取 MimChatManager，已存在时切换到给定会话
     */
    private MimChatManager initChatManager(MimSession session) {
        // The first call fetches a manager for the session, and later calls reuse that one
        // instance and only switch its session.
        if (chatManager == null) {
            chatManager = MimManager.getInstance().getChatManager(session);
        } else {
            chatManager.setSession(session);
        }
        return chatManager;
    }

    public boolean shouldProcessMessages(List<MimMessage> messages) {
        // With no processor the answer is false, so no notification is posted.
        if (messageProcessor != null) {
            return messageProcessor.canHandle(messages);
        }
        return false;
    }

    /**
     * 消息抛给外部处理
     */
    private void processMessage(MimMessage message) throws RuntimeException {
        // A null processor silently drops the message.
        if (messageProcessor != null) {
            messageProcessor.onMessage(message);
        }
    }

    @Override
    public void setMessageProcessor(ChatListener messageProcessor) {
        // The new processor, or null, governs both the notification check and the processing of
        // every later batch.
        this.messageProcessor = messageProcessor;
    }
}
