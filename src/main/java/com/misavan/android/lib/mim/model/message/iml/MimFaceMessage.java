/*
 * Animated-face message identified by an index and optional raw bytes, with a playing flag. The
 * builder sets index and data. getContentText returns either a revoke notice or a fixed face
 * placeholder. The copy constructor takes face fields only from another face message.
 */
package com.misavan.android.lib.mim.model.message.iml;

import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.model.message.MimMessageStatusEnum;
import com.misavan.android.lib.mim.model.message.MimMessageTypeEnum;

public class MimFaceMessage extends MimMessage {

    public static class Builder extends BaseMimMessageBuilder<MimFaceMessage> {

        @Override
        public MimMessageTypeEnum getMessageType() {
            return MimMessageTypeEnum.Face;
        }

        @Override
        public MimFaceMessage createMessage() {
            return new MimFaceMessage();
        }

        public Builder setIndex(int index) {
            message.setIndex(index);
            return this;
        }

        public Builder setData(byte[] data) {
            message.setData(data);
            return this;
        }
    }

    public int index;

    /**
     * Stored by reference; neither the setter nor the copy constructor clones the array.
     */
    public byte[] data;

    /**
     * Starts true, so a new face message reads as playing until setPlaying(false) is called.
     */
    public boolean playing = true;

    public MimFaceMessage() {
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * A revoked message that is not self needs a non-null sender; other statuses ignore index and
     * data.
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

        return "[动画表情]";
    }

    /**
     * A non-face source leaves index at 0, data null and playing true.
     */
    public MimFaceMessage(MimMessage message) {
        super(message);
        if (message instanceof MimFaceMessage) {
            MimFaceMessage mimFaceMessage = (MimFaceMessage) message;
            setIndex(mimFaceMessage.getIndex());
            setData(mimFaceMessage.getData());
            setPlaying(mimFaceMessage.isPlaying());
        }
    }

}
