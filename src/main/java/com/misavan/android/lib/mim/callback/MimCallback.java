package com.misavan.android.lib.mim.callback;

/**
 * 回调基类
 */
public interface MimCallback {
    /**
     * 成功回调,中间层不捕捉,为什么不能捕捉的,请看代码
     */
    void onSucceed();

    /**
     * 错误/失败回调,中间层不捕捉,为什么不能捕捉的,请看代码
     *
     * @param code
     * @param errorMsg
     */
    void onFailed(int code, String errorMsg);
}
