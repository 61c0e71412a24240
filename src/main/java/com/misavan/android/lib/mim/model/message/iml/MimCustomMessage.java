/*
 * Custom message holding an arbitrary object and its type code. Setting the object through the
 * builder or the setter also writes its Gson JSON into the base extra bytes, so extra tracks the
 * last object set that way. The copy constructor and getContentText read the object back.
 */
package com.misavan.android.lib.mim.model.message.iml;

import com.google.gson.Gson;
import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.model.message.MimMessageStatusEnum;
import com.misavan.android.lib.mim.model.message.MimMessageTypeEnum;

public class MimCustomMessage extends MimMessage{

    public static class Builder extends BaseMimMessageBuilder<MimCustomMessage> {

        @Override
        public MimMessageTypeEnum getMessageType() {
            return MimMessageTypeEnum.Custom;
        }

        @Override
        public MimCustomMessage createMessage() {
            return new MimCustomMessage();
        }

        /**
         * Goes through setCustomObj, so building also fills extra; the order of calls with
         * setTypeCode makes no difference.
         */
        public Builder setCustomObj(Object obj){
            message.setCustomObj(obj);
            return this;
        }

        public Builder setTypeCode(String typeCode) {
            message.setTypeCode(typeCode);
            return this;
        }
    }

    public Object customObj;


    public String typeCode;

    public MimCustomMessage() {
    }

    public Object getCustomObj() {
        return customObj;
    }

    /**
     * getBytes uses the platform default charset. A null object is still passed to Gson rather
     * than skipped.
     */
    public void setCustomObj(Object customObj) {
        this.customObj = customObj;
        // 自定义对象序列化为 JSON 存入扩展字段
        setExtra(new Gson().toJson(customObj).getBytes());
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public MimCustomMessage(MimMessage message) {
        super(message);
        // The object is assigned directly, so the extra copied by super is kept as it is.
        if (message instanceof MimCustomMessage) {
            MimCustomMessage mimCustomMessage = (MimCustomMessage) message;
            // The object reference is shared with the source, not cloned.
            this.customObj = mimCustomMessage.getCustomObj();
            // From a non-custom source, customObj and typeCode stay null, so getContentText shows
            // the placeholder.
            setTypeCode(mimCustomMessage.getTypeCode());
        }
    }

    /**
     * Falls back to the placeholder only when customObj is null. Otherwise the object's toString
     * is shown as it is, and that result may itself be null.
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

        return customObj != null ? customObj.toString() : "[自定义消息]";
    }

}
