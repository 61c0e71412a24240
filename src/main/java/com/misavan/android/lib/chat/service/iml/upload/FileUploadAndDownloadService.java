package com.misavan.android.lib.chat.service.iml.upload;

import com.obrorio.android.core.framework.ExternalService;
import com.misavan.android.lib.mim.model.message.iml.MimCustomMessage;

import app.chat.message.callback.CustomMessageListener;
import app.chat.message.callback.CustomMessageConsumer;

/**
 * Uploads the files of outgoing file messages and downloads those of received ones, one at a time
 * each; upload consumers and download listeners hear how each transfer goes.
 */
public interface FileUploadAndDownloadService extends ExternalService {

    /**
     * 上传文件
     */
    void uploadFile(MimCustomMessage message);

    void addUploadListener(CustomMessageConsumer consumer);

    void removeUploadListener(CustomMessageConsumer consumer);

    /**
     * 下载文件
     */
    void downloadFile(MimCustomMessage message);

    void addDownloadListener(CustomMessageListener listener);

    void removeDownloadListener(CustomMessageListener listener);

}
