/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a host service (WeChat's own side is
 * stubserver.WeChat). A web page (a video's or a piece of music's page too).
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public WXWebpageObject(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
