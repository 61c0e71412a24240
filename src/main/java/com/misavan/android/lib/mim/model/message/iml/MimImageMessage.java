/*
 * Image message with dimensions, name, full and thumbnail paths, and an enum download status. The
 * builder sets path, thumbnail path and name and leaves width and height at 0. getContentText
 * returns either a revoke notice or a fixed image placeholder. The copy constructor takes image
 * fields only from another image message.
 */
package com.misavan.android.lib.mim.model.message.iml;

import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.model.message.MimMessageStatusEnum;
import com.misavan.android.lib.mim.model.message.MimMessageTypeEnum;

public class MimImageMessage extends MimMessage {

    public static class Builder extends BaseMimMessageBuilder<MimImageMessage> {

        @Override
        public MimMessageTypeEnum getMessageType() {
            return MimMessageTypeEnum.Image;
        }

        @Override
        public MimImageMessage createMessage() {
            return new MimImageMessage();
        }

        public Builder setPath(String path) {
            message.setPath(path);
            return this;
        }

        public Builder setThumPath(String thumPath) {
            message.setThumPath(thumPath);
            return this;
        }

        public Builder setName(String name) {
            message.setName(name);
            return this;
        }
    }

    /**
     * Unlike the int codes in file messages, this status is an enum, so only these four values or
     * null can be stored.
     */
    public enum MimImageStatus {
        DOWNLOAD_NOT,
        DOWNLOADING,
        DOWNLOAD_SUC,
        DOWNLOAD_FAIL
    }

    /**
     * Stays 0 until setWidth is called; the builder does not set it, and height behaves the same
     * way.
     */
    public int width;

    public int height;

    public String name;

    public String path;

    public String thumPath;

    /**
     * Starts at DOWNLOAD_SUC, whereas file messages start as not downloaded, so a new image counts
     * as downloaded unless a caller marks it otherwise.
     */
    public MimImageStatus imageStatus = MimImageStatus.DOWNLOAD_SUC;

    public MimImageMessage() {
    }

    public int getWidth() {
        return width;
    }


    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumPath() {
        return thumPath;
    }

    public void setThumPath(String thumPath) {
        this.thumPath = thumPath;
    }

    public MimImageStatus getImageStatus() {
        return imageStatus;
    }

    public void setImageStatus(MimImageStatus imageStatus) {
        this.imageStatus = imageStatus;
    }

    /**
     * A revoked message that is not self reads the sender's name, so the sender must be non-null;
     * paths are never shown.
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

        return "[图片]";
    }

    /**
     * A non-image source leaves the paths and name null, the size 0 by 0, and the status
     * DOWNLOAD_SUC.
     */
    public MimImageMessage(MimMessage message) {
        super(message);
        if (message instanceof MimImageMessage) {
            MimImageMessage mimImageMessage = (MimImageMessage) message;
            setHeight(mimImageMessage.getHeight());
            setWidth(mimImageMessage.getWidth());
            setPath(mimImageMessage.getPath());
            setThumPath(mimImageMessage.getThumPath());
            setName(mimImageMessage.getName());
            setImageStatus(mimImageMessage.getImageStatus());
        }
    }
}
