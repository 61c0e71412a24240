/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a host service (WeChat's own side is
 * stubserver.WeChat). A message to send: its title, description, thumbnail and what it carries.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** What a message carries: a web page, a mini-program page... */
    public interface IMediaObject {
    }
}
