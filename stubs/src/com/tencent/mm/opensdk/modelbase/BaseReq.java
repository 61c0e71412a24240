/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a host service: there is no WeChat
 * app here. A request the app sends to WeChat.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
