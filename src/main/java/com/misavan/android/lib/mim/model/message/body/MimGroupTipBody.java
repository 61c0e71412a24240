/*
 * Serializable payload for a group tip that pairs a type code with display text; toString returns
 * the text, which may be null.
 */
package com.misavan.android.lib.mim.model.message.body;

import com.misavan.android.lib.mim.model.message.MimCommonTypeCode;

import java.io.Serializable;

public class MimGroupTipBody implements Serializable {

    /**
     * Defaults to the tip code, so a new instance needs only its content set.
     */
    public String typeCode = MimCommonTypeCode.SYSTEM_GROUP_TIP;

    public String content;

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return content;
    }
}
