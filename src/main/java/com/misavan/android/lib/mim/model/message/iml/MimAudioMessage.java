/*
 * Audio message carrying a file path, name, duration and a playing flag. Its builder fills path
 * and duration and leaves name unset. getContentText returns either a revoke notice or a fixed
 * audio placeholder. The copy constructor converts any message but takes audio fields only from
 * another audio message.
 */
package com.misavan.android.lib.mim.model.message.iml;

import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.model.message.MimMessageStatusEnum;
import com.misavan.android.lib.mim.model.message.MimMessageTypeEnum;

public class MimAudioMessage extends MimMessage {

    public static class Builder extends BaseMimMessageBuilder<MimAudioMessage> {

        @Override
        public MimMessageTypeEnum getMessageType() {
            return MimMessageTypeEnum.Audio;
        }

        @Override
        public MimAudioMessage createMessage() {
            return new MimAudioMessage();
        }

        public Builder setDuration(long duration) {
            message.setDuration(duration);
            return this;
        }

        public Builder setPath(String path) {
            message.setPath(path);
            return this;
        }
    }

    public String path;

    public String name;

    public long duration;

    /**
     * Starts false, while face messages start their playing flag at true.
     */
    public boolean playing = false;

    public MimAudioMessage() {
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * A revoked message shows the self wording when isSelf is true; otherwise it shows the
     * sender's name plus the revoke text, which needs a non-null sender. Any other status gives
     * the audio placeholder and never the path.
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

        return "[语音]";
    }

    /**
     * When the source is another kind, the audio fields keep their defaults: null path and name,
     * zero duration, not playing.
     */
    public MimAudioMessage(MimMessage message) {
        super(message);
        if (message instanceof MimAudioMessage) {
            MimAudioMessage mimAudioMessage = (MimAudioMessage) message;
            setPath(mimAudioMessage.getPath());
            setPlaying(mimAudioMessage.isPlaying());
            setDuration(mimAudioMessage.getDuration());
            setName(mimAudioMessage.getName());
        }
    }

}
