/*
 * Plain text message: the builder sets the text, and getContentText returns it directly unless the
 * message is revoked. The copy constructor copies the text only from another text message.
 */
package com.misavan.android.lib.mim.model.message.iml;

import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.model.message.MimMessageStatusEnum;
import com.misavan.android.lib.mim.model.message.MimMessageTypeEnum;

public class MimTextMessage extends MimMessage {

    public static class Builder extends BaseMimMessageBuilder<MimTextMessage> {

        @Override
        public MimMessageTypeEnum getMessageType() {
            return MimMessageTypeEnum.Text;
        }

        @Override
        public MimTextMessage createMessage() {
            return new MimTextMessage();
        }

        public Builder setText(String text) {
            message.setText(text);
            return this;
        }
    }

    public String text;

    public MimTextMessage() {
    }


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the text itself, so an unset text gives null; a revoked message that is not self
     * needs a non-null sender for its name.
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

        return text;
    }

    /**
     * Reads the field directly; a non-text source leaves the text null.
     */
    public MimTextMessage(MimMessage message) {
        super(message);
        if (message instanceof MimTextMessage) {
            MimTextMessage mimTextMessage = (MimTextMessage) message;
            setText(mimTextMessage.text);
        }
    }

}
