/*
 * Declares static native methods whose bodies come from a native library, so the Java side fixes
 * only their signatures. Every byte-array argument is paired with a separate int length. Nothing
 * here enforces an order between initCrypto, destroyCrypto and the other calls.
 */
package com.misavan.android.lib.security;

import android.content.Context;

public class EncryptUtils {

    /**
     * 初始化
     */
    public static native int initCrypto(Context context);

    /**
     * 销毁
     */
    public static native void destroyCrypto();

    /**
     * 设置rsa公钥
     */
    public static native boolean setRsaPubKey(byte[] data, int len);

    /**
     * 获取rsa公钥
     */
    public static native byte[] getRsaPublicKey();

    /**
     * 获取rsa私钥
     */
    public static native byte[] getRsaPrivateKey();

    /**
     * 获取seal
     */
    public static native byte[] getSeal();

    /**
     * rsa加密
     */
    public static native byte[] rsaEncrypt(byte[] input, int len);

    /**
     * rsa解密
     */
    public static native byte[] rsaDecrypt(byte[] input, int len);

    /**
     * Like every method here, its behaviour comes from the loaded native library; len travels
     * apart from input and is not checked against input.length in Java.
     */
    public static native byte[] realRsaEncrypt(byte[] input, int len);

    /**
     * Same shape as realRsaEncrypt: a byte array plus its length, with the result returned as a
     * new array.
     */
    public static native byte[] realRsaDecrypt(byte[] input, int len);

    /**
     * 加密
     */
    public static native byte[] encMessage(byte[] data, int len, byte[] hc, int hcLen);

    /**
     * 解密
     */
    public static native byte[] dncMessage(byte[] data, int len, byte[] hc, int hcLen);

    /**
     * 获取D1
     */
    public static native byte[] getD1();

    /**
     * 获取D2
     */
    public static native byte[] getD2();

    /**
     * 公钥上传成功
     */
    public static native void initKeyUploadSuccess();
}
