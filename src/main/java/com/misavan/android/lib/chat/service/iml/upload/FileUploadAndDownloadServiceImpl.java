/*
 * Runs two one-at-a-time transfer queues for file chat messages, one for uploads and one for
 * downloads. An upload goes out as a TaskManager request whose reply reaches transferListener,
 * which updates the message's FileMessage, sends the message over the chat manager and starts the
 * next upload. A download goes through DownloadManager into a per-message directory;
 * downloadListener reports progress and, on completion, saves the message, sends a
 * download-success notice through the same TaskManager and starts the next download. The message
 * in flight on each queue is held in a field that the callbacks read and that
 * updateMessageProgress changes in place, and the registered listeners are told of every change.
 * onInit must run first, because it creates the TaskManager that uploads and notices both use.
 */
package com.misavan.android.lib.chat.service.iml.upload;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.ServiceImpl;
import com.obrorio.android.core.framework.LauncherApplication;
import com.misavan.android.lib.mim.MimManager;
import com.misavan.android.lib.mim.callback.MimCallback;
import com.misavan.android.lib.mim.manager.chat.MimChatManager;
import com.misavan.android.lib.mim.model.message.MimMessageStatusEnum;
import com.misavan.android.lib.mim.model.message.iml.MimCustomMessage;
import com.misavan.android.lib.mim.model.session.MimSession;
import com.misavan.android.lib.mim.model.session.MimSessionTypeEnum;

import app.core.base.common.http.download.DownloadListener;
import app.core.base.common.http.download.DownloadManager;
import app.core.base.common.http.download.DownloadTask;
import app.core.base.common.http.task.TaskManager;
import app.core.base.common.http.task.TaskRequest;
import app.http.RequestCallback;
import app.http.request.RequestContainer;
import app.http.upload.ProgressRequestBody;
import app.util.Logger;
import app.downloader.core.DownloadEngine;
import app.chat.model.notice.NoticeBean;
import app.chat.model.group.GroupSwitchBean;
import app.chat.type.ServiceApi;
import app.chat.model.FileDownloadMsg;
import app.chat.model.FileMessage;
import app.cache.AppUserInfo;
import app.cache.StoragePaths;
import app.chat.store.CustomMessageCache;
import app.chat.message.callback.CustomMessageConsumer;
import app.chat.message.callback.CustomMessageListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ServiceImpl(lazyStart = true)
public class FileUploadAndDownloadServiceImpl implements FileUploadAndDownloadService {

    public TaskManager uploader;
    public MimChatManager chatManager;

    /**
     * The upload currently in flight: uploadNext sets it, and the progress and reply callbacks
     * read it, so it must stay set until transferListener has handled the reply.
     */
    public MimCustomMessage uploadingMessage;
    public List<MimCustomMessage> uploadQueue = new ArrayList<>();
    public List<CustomMessageConsumer> uploadListeners = new ArrayList<>();
    /**
     * Static, so every instance of this service shares one upload lock.
     */
    public static final Object uploadLock = new Object();

    /**
     * The download in flight: downloadNext sets it, and every downloadListener callback acts on it
     * rather than on the DownloadTask it receives.
     */
    public MimCustomMessage downloadingMessage;
    public List<MimCustomMessage> downloadQueue = new ArrayList<>();
    public List<CustomMessageListener> downloadListeners = new ArrayList<>();
    public static final Object downloadLock = new Object();

    @Override
    public void getName() {

    }

    @Override
    public void onInit() {
        // The TaskManager reports every request result to transferListener, including the download
        // notices sent by notifyDownloadSuccess.
        uploader = new TaskManager(transferListener);
        CustomMessageCache.getInstance().markAllFailed();
    }

    @Override
    public void onDestroy() {
        uploader.destroy();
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
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityCreate(Activity activity) {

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

    /**
     * Handles replies for both request types on the shared uploader: FILE_UPLOAD replies for
     * uploads and SOLE_FILE_DOWNLOAD_SUCCESS replies for download notices.
     */
    public RequestCallback transferListener = new RequestCallback() {
        @Override
        public void onSuccess(RequestContainer req, Object result) throws JSONException {
            if (req.getType() == ServiceApi.FILE_UPLOAD) {
                NoticeBean response = (NoticeBean) result;
                // A successful reply with an empty title still counts as a failed upload. The
                // message gets UPLOADING_FAILED and SendFail, and its cache entry is removed and
                // re-added so the stored copy carries the failure.
                if (TextUtils.isEmpty(response.getTitle())) {
                    MimCustomMessage failMessage = updateMessageProgress(uploadingMessage, 0, "", "", "", FileMessage.TransferState.UPLOADING_FAILED);
                    CustomMessageCache.getInstance().removeUploadMessage(failMessage);
                    CustomMessageCache.getInstance().addUploadMessage(failMessage);
                    for (CustomMessageConsumer listener : uploadListeners) {
                        listener.onMessageChanged(failMessage);
                    }
                } else {
                    // Progress becomes 1, the reply's title goes into filePath and its time into
                    // the thumbnail; fileUrl is passed as an empty string and so stays unchanged.
                    uploadingMessage = updateMessageProgress(uploadingMessage, 1, response.getTitle(), "", response.getTime(), FileMessage.TransferState.UPLOADING_SUC);

                    sendUploadedMessage(uploadingMessage);
                }

                // The next queued upload starts as soon as the server replies, without waiting for
                // the chat send started just above.
                uploadNext();
            } else if (req.getType() == ServiceApi.SOLE_FILE_DOWNLOAD_SUCCESS) {
                GroupSwitchBean response = (GroupSwitchBean) result;
                if (response.isEnabled()) {
                    // The tag is the downloaded message that notifyDownloadSuccess attached; the
                    // share message is only sent when the reply's isEnabled is true.
                    sendShareMessage((MimCustomMessage) req.getTag());
                }
                // A notice uses the same uploader as uploads, so its completion also gives a
                // waiting upload the chance to start.
                uploadNext();
            }

        }

        @Override
        public void onFailed(RequestContainer req, JSONObject json, boolean global) throws Exception {
            if (req.getType() == ServiceApi.FILE_UPLOAD) {
                MimCustomMessage message = updateMessageProgress(uploadingMessage, 0, "", "", "", FileMessage.TransferState.UPLOADING_FAILED);
                for (CustomMessageConsumer listener : uploadListeners) {
                    listener.onMessageChanged(message);
                }

                uploadNext();
            } else if (req.getType() == ServiceApi.SOLE_FILE_DOWNLOAD_SUCCESS) {
                // A failed notice only moves the upload queue on; no share message is sent.
                uploadNext();
            }
        }

    };


    /**
     * One chat manager is created lazily and then reused. setSession runs on every call and points
     * it at the given peer, so each send must get the manager through here just before sending.
     */
    private MimChatManager getChatManager(MimSession session) {
        if (chatManager == null) {
            chatManager = MimManager.getInstance().getChatManager(session);
        }
        chatManager.setSession(session);
        return chatManager;
    }

    /**
     * 发送分享消息
     */
    private void sendShareMessage(MimCustomMessage shareMessage) {
        // Group sessions never get the share message.
        if (shareMessage.getPeerType() == MimSessionTypeEnum.Group) {
            return;
        }
        FileDownloadMsg downloadSuccess = new FileDownloadMsg();
        FileMessage file = (FileMessage) shareMessage.getCustomObj();
        // The target is the current user's uid, and the file URL is taken from the original file's
        // thumbnail field.
        downloadSuccess.setTargetId(AppUserInfo.getInstance().getUid());
        downloadSuccess.setFileUrl(file.getThumbnail());
        downloadSuccess.setFileName(file.getFileName());
        MimCustomMessage message = new MimCustomMessage.Builder()
                .setCustomObj(downloadSuccess)
                .build();
        // Sent with a null callback, so its success or failure is not reported here.
        getChatManager(MimSession.create(shareMessage.getPeerType(), shareMessage.getPeer())).sendMessage(message, null);
    }

    private void sendUploadedMessage(MimCustomMessage uploadedMessage) {
        getChatManager(MimSession.create(uploadedMessage.getPeerType(), uploadedMessage.getPeer())).sendMessage(uploadedMessage, new MimCallback() {
            @Override
            public void onSucceed() {
                // On success the pending upload entry is replaced by a saved local message, and
                // listeners see the final state.
                CustomMessageCache.getInstance().removeUploadMessage(uploadedMessage);
                CustomMessageCache.getInstance().saveLocalMessage(uploadedMessage);
                for (CustomMessageConsumer listener : uploadListeners) {
                    listener.onMessageChanged(uploadedMessage);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                // If the chat send fails, the message goes back to progress 0 with
                // UPLOADING_FAILED, and its cache entry is refreshed the same way as for an
                // empty-title reply.
                MimCustomMessage failMessage = updateMessageProgress(uploadedMessage, 0, "", "", "", FileMessage.TransferState.UPLOADING_FAILED);
                CustomMessageCache.getInstance().removeUploadMessage(failMessage);
                CustomMessageCache.getInstance().addUploadMessage(failMessage);
                for (CustomMessageConsumer listener : uploadListeners) {
                    listener.onMessageChanged(failMessage);
                }
            }
        });
    }

    //上传

    public long lastProgressTime = 0;

    @Override
    public void uploadFile(MimCustomMessage message) {
        uploadQueue.add(message);
        //先删除，再添加
        CustomMessageCache.getInstance().removeUploadMessage(message);
        CustomMessageCache.getInstance().addUploadMessage(message);
        // Only the first queued message starts the chain; later ones start when transferListener
        // calls uploadNext after each reply. While a message is in flight the queue can be empty,
        // so this branch can run again; in that case uploadNext returns early if the uploader
        // reports it is not ready, and the message waits in the queue.
        if (uploadQueue.size() == 1) {
            uploadNext();
        }
    }

    @Override
    public void addUploadListener(CustomMessageConsumer listener) {
        uploadListeners.add(listener);
    }

    @Override
    public void removeUploadListener(CustomMessageConsumer listener) {
        uploadListeners.remove(listener);
    }

    public void uploadNext() {
        synchronized (uploadLock) {
            if (uploadQueue.size() == 0) {
                return;
            }
            if (!uploader.isReady()) {
                return;
            }
            // The message leaves the queue before its request is built, so the queue only ever
            // holds waiting uploads.
            uploadingMessage = uploadQueue.remove(0);
            FileMessage fileMessage = (FileMessage) uploadingMessage.getCustomObj();
            // For uploads, fileUrl holds the local path of the file being sent.
            File file = new File(fileMessage.getFileUrl());

            TaskRequest req = new TaskRequest(ServiceApi.FILE_UPLOAD, true);
            req.setResponseClass(NoticeBean.class);
            // The file's name is used both as the form field name and as the uploaded file name.
            req.addFile(file.getName(), file.getName(), file, new ProgressRequestBody.ProgressListener() {
                @Override
                public void onProgress(long bytesWritten, long contentLength, boolean done) {
                    // A content length of zero or less gives no usable fraction, so that callback
                    // is skipped.
                    if (contentLength <= 0) return;
                    long curTime = System.currentTimeMillis();
                    //每1000毫秒刷新一次数据
                    if (curTime - lastProgressTime > 1000) {
                        lastProgressTime = curTime;
                        // For example, 250000 of 1000000 bytes gives a progress of 0.25.
                        float progress = ((float) bytesWritten) / (float) contentLength;
                        Logger.debug("上传进度:" + progress);
                        MimCustomMessage message = updateMessageProgress(uploadingMessage, progress, "", "", "", FileMessage.TransferState.UPLOADING);
                        for (CustomMessageConsumer listener : uploadListeners) {
                            listener.onMessageChanged(message);
                        }
                    }
                }
            });
            uploader.execute(req);
        }
    }

    //下载
    public boolean downloading = false;

    @Override
    public void downloadFile(MimCustomMessage message) {
        downloadQueue.add(message);
        //先删除，再添加
        CustomMessageCache.getInstance().removeDownloadMessage(message);
        CustomMessageCache.getInstance().addDownloadMessage(message);
        // Only the first queued download starts the chain; onComplete and onError start the later
        // ones.
        if (downloadQueue.size() == 1) {
            downloadNext();
        }
    }

    @Override
    public void removeDownloadListener(CustomMessageListener listener) {
        downloadListeners.remove(listener);
    }

    @Override
    public void addDownloadListener(CustomMessageListener listener) {
        downloadListeners.add(listener);
    }

    public void downloadNext() {
        synchronized (downloadLock) {
            if (downloadQueue.size() == 0) {
                return;
            }
            // The engine is set up with a 1000 ms interval on every call, before the busy check
            // below.
            DownloadEngine.setup(LauncherApplication.context);
            DownloadEngine.setIntervalMillis(1000);
            // While downloading is true and a message is in flight, a second call returns; the
            // flag is cleared in onComplete, in onError and in the empty-source branch below.
            if (downloadingMessage != null && downloading) {
                return;
            }
            downloading = true;
            downloadingMessage = downloadQueue.remove(0);
            FileMessage file = (FileMessage) downloadingMessage.getCustomObj();

            String baseDir = createDownloadDir(downloadingMessage);
            // The local target is the message's own directory plus the cleaned file name, e.g. a
            // name of "docs\\report.pdf" gives "<dir>/report.pdf".
            file.setFileUrl(baseDir + File.separator + localFileName(file.getFileName()));
            file.setProgress(0);
            file.setState(FileMessage.TransferState.DOWNLOADING);
            // filePath is the remote source given to DownloadManager. An empty source fails the
            // message at once and moves to the next one; the recursive call is allowed because
            // Java monitors are reentrant.
            if (TextUtils.isEmpty(file.getFilePath())) {
                updateMessageProgress(downloadingMessage, 0, "", "", "", FileMessage.TransferState.DOWNLOAD_FAILED);
                for (CustomMessageListener listener : downloadListeners) {
                    listener.onMessageChanged(downloadingMessage);
                }
                downloading = false;
                downloadNext();
                return;
            }
            // Listeners first see the message as DOWNLOADING at progress 0.
            for (CustomMessageListener listener : downloadListeners) {
                listener.onMessageChanged(downloadingMessage);
            }
            DownloadManager.download(file.getFilePath(), baseDir, downloadListener);
        }
    }


    /**
     * Turns backslashes into slashes and keeps only the last path segment: "../x.txt" becomes
     * "x.txt", "." and ".." become "", and null stays null.
     */
    private static String localFileName(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name.replace('\\', '/')).getName();
        if (".".equals(base) || "..".equals(base)) {
            return "";
        }
        return base;
    }

    private String createDownloadDir(MimCustomMessage downloadingMessage) {
        // No separator is added between FILE_DIR and the timestamp, so messages with the same
        // timestamp share one directory.
        String dir = StoragePaths.FILE_DIR + downloadingMessage.getTimestamp();
        File dirFile = new File(dir);
        if (!dirFile.exists())
            dirFile.mkdirs();
        return dir;
    }

    public DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onProgress(DownloadTask task, long loadedBytes, long totalBytes) {
            super.onProgress(task, loadedBytes, totalBytes);
            // For example, 300 of 1200 bytes gives 0.25. Only the logged value is clamped to at
            // least 0; the message gets the unclamped value.
            float progress = ((float) loadedBytes) / (float) totalBytes;
            Logger.debug("下载进度:" + Math.max(progress, 0));
            updateMessageProgress(downloadingMessage, progress, "", "", "", FileMessage.TransferState.DOWNLOADING);
            for (CustomMessageListener listener : downloadListeners) {
                listener.onMessageChanged(downloadingMessage);
            }
        }

        @Override
        public void onComplete(DownloadTask task) {
            super.onComplete(task);
            Logger.debug("下载进度 完毕");
            FileMessage fileMessage = (FileMessage) downloadingMessage.getCustomObj();
            File downloadFile = new File(fileMessage.getFileUrl());
            //目标文件不存在时，取所在目录中的第一个文件
            if (!downloadFile.exists() && downloadFile.getParentFile().exists()) {
                // The fallback only runs when the parent directory exists, and it writes that
                // file's absolute path back into the message.
                File filesFiles[] = downloadFile.getParentFile().listFiles();
                if (filesFiles != null && filesFiles.length > 0) {
                    fileMessage.setFileUrl(filesFiles[0].getAbsolutePath());
                    downloadingMessage.setCustomObj(fileMessage);
                }
            }
            updateMessageProgress(downloadingMessage, 1, "", "", "", FileMessage.TransferState.DOWNLOAD_SUC);
            for (CustomMessageListener listener : downloadListeners) {
                listener.onMessageChanged(downloadingMessage);
            }

            // The message is saved locally and dropped from the download cache before the server
            // notice goes out.
            CustomMessageCache.getInstance().saveLocalMessage(downloadingMessage);
            CustomMessageCache.getInstance().removeDownloadMessage(downloadingMessage);
            notifyDownloadSuccess(downloadingMessage);

            downloading = false;
            downloadNext();
        }

        @Override
        public void onError(DownloadTask task, Throwable e) {
            super.onError(task, e);
            // A failed download is marked DOWNLOAD_FAILED and SendFail; it is dropped from the
            // download cache and not saved locally.
            updateMessageProgress(downloadingMessage, 1, "", "", "", FileMessage.TransferState.DOWNLOAD_FAILED);

            for (CustomMessageListener listener : downloadListeners) {
                listener.onMessageChanged(downloadingMessage);
            }
            CustomMessageCache.getInstance().removeDownloadMessage(downloadingMessage);

            downloading = false;
            downloadNext();
        }
    };

    private void notifyDownloadSuccess(MimCustomMessage downloadingMessage) {
        // Messages sent by the current user get no notice. For others, the notice sends the
        // thumbnail field as fileId and the peer as userId, and the message is attached as the tag
        // for transferListener.
        if (downloadingMessage.isSelf()) {
            return;
        }
        TaskRequest req = new TaskRequest(ServiceApi.SOLE_FILE_DOWNLOAD_SUCCESS, true);
        req.setTag(downloadingMessage);
        req.setResponseClass(GroupSwitchBean.class);
        req.addParam("fileId", ((FileMessage) downloadingMessage.getCustomObj()).getThumbnail());
        req.addParam("userId", downloadingMessage.getPeer());
        uploader.execute(req);
    }

    /**
     * Changes the message's FileMessage in place and returns the same message. Empty string
     * arguments leave the matching field as it was, and both failure states also set the message
     * status to SendFail.
     */
    private MimCustomMessage updateMessageProgress(MimCustomMessage message, float progress
            , String filePath, String fileUrl, String thumbFilePath
            , FileMessage.TransferState status) {
        FileMessage fileMessage = (FileMessage) message.getCustomObj();
        fileMessage.setProgress(progress);
        fileMessage.setState(status);
        if (status == FileMessage.TransferState.DOWNLOAD_FAILED || status == FileMessage.TransferState.UPLOADING_FAILED) {
            message.setStatus(MimMessageStatusEnum.SendFail);
        }
        if (!TextUtils.isEmpty(filePath))
            fileMessage.setFilePath(filePath);
        if (!TextUtils.isEmpty(fileUrl))
            fileMessage.setFileUrl(fileUrl);
        if (!TextUtils.isEmpty(thumbFilePath))
            fileMessage.setThumbnail(thumbFilePath);
        message.setCustomObj(fileMessage);
        return message;
    }
}
