/*
 * Two connection states: connected or disconnected.
 */
package com.misavan.android.lib.mim.model;

public enum MimNetConnectTypeEnum {

    SUCCEED,         //连接成功
    UNAVAILABLE      //连接断开

}
