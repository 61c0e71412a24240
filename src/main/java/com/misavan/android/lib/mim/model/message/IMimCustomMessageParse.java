/*
 * Contract that maps raw message bytes to a type code and a parsed object.
 */
package com.misavan.android.lib.mim.model.message;

/**
 * 自定义消息解析
 */
public interface IMimCustomMessageParse {
    String getTypeCode(byte[] data);

    Object parse(byte[] data);
}
