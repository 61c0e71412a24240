/*
 * File message with path, name, size, a download progress value, and an int download status drawn
 * from four constants. The builder sets path, name and size; progress and status are set later
 * through setters. getContentText returns either a revoke notice or a fixed file placeholder. The
 * copy constructor takes file fields only from another file message.
 */
package com.misavan.android.lib.mim.model.message.iml;

import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.model.message.MimMessageStatusEnum;
import com.misavan.android.lib.mim.model.message.MimMessageTypeEnum;

public class MimFileMessage extends MimMessage {

    public static class Builder extends BaseMimMessageBuilder<MimFileMessage> {

        @Override
        public MimMessageTypeEnum getMessageType() {
            return MimMessageTypeEnum.File;
        }

        @Override
        public MimFileMessage createMessage() {
            return new MimFileMessage();
        }

        public Builder setPath(String path) {
            message.setPath(path);
            return this;
        }

        public Builder setName(String name) {
            message.setName(name);
            return this;
        }

        public Builder setSize(long size) {
            message.setSize(size);
            return this;
        }

    }

    /**
     * These are plain int codes. DOWNLOADING is 0, the int default, but downloadStatus starts at
     * DOWNLOAD_NOT, so new messages read as not downloaded. The setter accepts any int without
     * checking it against these four.
     */
    public static final int DOWNLOADING = 0;
    public static final int DOWNLOAD_NOT = 1;
    public static final int DOWNLOAD_SUCCEED = 2;
    public static final int DOWNLOAD_FAILED = 3;

    public String path;

    public String name;

    public long size;

    /**
     * No range is enforced; it holds whatever value callers write.
     */
    public float progress;

    public int downloadStatus = DOWNLOAD_NOT;

    public MimFileMessage() {
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * The revoke wording needs a non-null sender when the message is not self; otherwise only the
     * placeholder appears, never the name or size.
     */
    @Override
    public String getContentText() {

        if (getStatus() == MimMessageStatusEnum.HasRevoked) {
            if (isSelf()) {
                return "我 撤回了一条消息";
            } else {
                return getSender().getName() + " 撤回了一条消息";
            }
        }

        return "[文件]";
    }

    /**
     * From a non-file source the file fields stay at their defaults: null path and name, size 0,
     * progress 0 and DOWNLOAD_NOT.
     */
    public MimFileMessage(MimMessage message) {
        super(message);
        if (message instanceof MimFileMessage) {
            MimFileMessage mimFileMessage = (MimFileMessage) message;
            setName(mimFileMessage.getName());
            setSize(mimFileMessage.getSize());
            setPath(mimFileMessage.getPath());
            setDownloadStatus(mimFileMessage.getDownloadStatus());
            setProgress(mimFileMessage.getProgress());
        }
    }

}
