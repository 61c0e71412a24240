package com.misavan.android.lib.mim.model.message;

/**
 * Each builder sets exactly one of these when it is constructed.
 */
public enum MimMessageTypeEnum {

    Text,       //文本消息

    Image,      //图片消息

    File,       //文件消息

    Audio,      //音频消息

    Face,       //表情消息

    Custom;     //自定义消息
}
