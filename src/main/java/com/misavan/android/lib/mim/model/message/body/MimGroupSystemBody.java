/*
 * Serializable payload for a group system event, holding a type code, display text, peer and
 * opUserId; toString returns the text alone. When this body is a custom message's object, that
 * text becomes the message's content text, and it may be null.
 */
package com.misavan.android.lib.mim.model.message.body;

import com.misavan.android.lib.mim.model.message.MimCommonTypeCode;

import java.io.Serializable;

public class MimGroupSystemBody implements Serializable{

    /**
     * Defaults to the dismiss code; set it for other events such as the kick code.
     */
    public String typeCode = MimCommonTypeCode.SYSTEM_GROUP_DISMISS;

    public String content;

    public String peer;

    public String opUserId;


    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getPeer() {
        return peer;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOpUserId() {
        return opUserId;
    }

    public void setOpUserId(String opUserId) {
        this.opUserId = opUserId;
    }

    @Override
    public String toString() {
        return content;
    }
}
