package com.misavan.android.lib.mim.callback;

/**
 * 回调基类
 */
public abstract class MimResultCallback<T> {
    /**
     * 成功回调,中间层不捕捉,为什么不能捕捉的,请看代码
     */
    public abstract void onSuccess(T t);

    /**
     * 错误/失败回调,中间层不捕捉,为什么不能捕捉的,请看代码
     * @param code
     * @param errorMsg
     *
     */
    public abstract void onError(int code, String errorMsg);
}
