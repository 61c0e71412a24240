package com.misavan.android.lib.mim.callback;

/**
 * onMessage may receive one MimMessage or a List of them.
 */
public interface MimMessageCallback {
    /**
     * 接收到新消息
     *
     * @param message
     */
    void onMessage(Object message);

    /**
     * 错误
     *
     * @param errCode
     * @param errMsg
     */
    void onError(String errCode, int errMsg);
}
