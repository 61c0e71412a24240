/*
 * Stand-in for Umeng U-Share (com.umeng.socialize), a share host service that Maven Central does
 * not serve. A share to one platform, with its text and media: one to WeChat is sent to WeChat
 * (installed here, stubserver.WeChat), whose answer comes back through the app's entry activity;
 * the other platforms' apps are taken as installed and take the share as sent.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMWXHandler;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private String text;
    private final List<BaseMediaObject> medias = new ArrayList<>();
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        medias.add(media);
        return this;
    }

    public ShareAction withMedias(UMImage... images) {
        medias.addAll(Arrays.asList(images));
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Reports start, then the platform's answer: WeChat's comes back from WeChat; the others' apps take the share as sent. */
    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA media = platform;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(media);
                if (media == null) {
                    listener.onError(null, new IllegalStateException("no platform"));
                } else if (media.name().startsWith("WEIXIN")) {
                    UMWXHandler handler = (UMWXHandler) UMShareAPI.get(activity).getHandler(media);
                    handler.onCreate(activity, PlatformConfig.getPlatform(media));
                    handler.share(media, weChatRequest(), listener);
                } else {
                    listener.onResult(media);
                }
            }
        });
    }

    /** The share as WeChat takes it: a mini-program page, or a web page, with its title, description and thumbnail. */
    private SendMessageToWX.Req weChatRequest() {
        BaseMediaObject media = medias.isEmpty() ? null : medias.get(0);
        WXMediaMessage.IMediaObject object = null;
        if (media instanceof UMMin) {
            WXMiniProgramObject mini = new WXMiniProgramObject();
            mini.webpageUrl = media.toUrl();
            mini.userName = ((UMMin) media).getUserName();
            mini.path = ((UMMin) media).getPath();
            mini.miniprogramType = Config.miniType;
            object = mini;
        } else if (media != null && media.toUrl() != null) {
            object = new WXWebpageObject(media.toUrl());
        }
        WXMediaMessage message = new WXMediaMessage(object);
        message.title = media == null ? null : media.getTitle();
        message.description = media == null || media.getDescription() == null ? text : media.getDescription();
        UMImage thumb = media instanceof UMImage ? (UMImage) media : media == null ? null : media.getThumbImage();
        message.thumbData = thumb == null ? null : thumb.asBinImage();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        req.scene = platform == SHARE_MEDIA.WEIXIN_CIRCLE ? SendMessageToWX.Req.WXSceneTimeline
                : platform == SHARE_MEDIA.WEIXIN_FAVORITE ? SendMessageToWX.Req.WXSceneFavorite : SendMessageToWX.Req.WXSceneSession;
        return req;
    }
}
