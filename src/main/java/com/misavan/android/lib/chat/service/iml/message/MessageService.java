/*
 * Declares the chat message service, whose one added operation swaps the listener that incoming
 * messages are handed to.
 */
package com.misavan.android.lib.chat.service.iml.message;

import com.obrorio.android.core.framework.ExternalService;

import app.chat.listener.ChatListener;

public interface MessageService extends ExternalService {

    /**
     * 设置消息处理器
     */
    void setMessageProcessor(ChatListener messageProcessor);

}
