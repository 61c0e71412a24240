package com.misavan.android.lib.chat.service.iml.upload;

import com.obrorio.android.core.framework.ExternalService;
import com.misavan.android.lib.mim.model.message.iml.MimCustomMessage;

import app.chat.message.callback.CustomMessageListener;
import app.chat.message.callback.CustomMessageConsumer;

/**
 * Upload and download each take a custom message, a listener or a consumer. Only these overloads
 * are fixed here.
 */
public interface FileUploadAndDownloadService extends ExternalService {

    /**
     * 上传文件
     */
    void uploadFile(MimCustomMessage message);

    /**
     * 上传文件
     */
    void uploadFile(CustomMessageListener listener);

    /**
     * 上传文件
     */
    void uploadFile(CustomMessageConsumer consumer);

    /**
     * 下载文件
     */
    void downloadFile(MimCustomMessage message);

    /**
     * 下载文件
     */
    void downloadFile(CustomMessageListener listener);

    /**
     * 下载文件
     */
    void downloadFile(CustomMessageConsumer consumer);

}
