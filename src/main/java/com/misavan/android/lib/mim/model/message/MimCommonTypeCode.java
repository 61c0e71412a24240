/*
 * Group system event type codes; each constant's value is identical to its name.
 */
package com.misavan.android.lib.mim.model.message;

/**
 * 通用类型码
 */
public class MimCommonTypeCode {

    public static final String SYSTEM_GROUP_DISMISS = "SYSTEM_GROUP_DISMISS";   //群组被解散

    public static final String SYSTEM_GROUP_TICK = "SYSTEM_GROUP_TICK";   //群组被踢出

    public static final String SYSTEM_GROUP_TIP = "SYSTEM_GROUP_TIP";   //群组提示消息
}
