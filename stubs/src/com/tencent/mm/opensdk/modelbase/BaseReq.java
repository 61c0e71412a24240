/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a host service (WeChat's own side is
 * stubserver.WeChat). A request the app sends to WeChat.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
