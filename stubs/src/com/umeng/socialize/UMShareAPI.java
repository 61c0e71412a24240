/*
 * Stand-in for Umeng U-Share (com.umeng.socialize), a share host service that Maven Central does
 * not serve. Gives the sign-on handler of a platform.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMSSOHandler;
import com.umeng.socialize.handler.UMWXHandler;

import java.util.EnumMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final Map<SHARE_MEDIA, UMSSOHandler> handlers = new EnumMap<>(SHARE_MEDIA.class);

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The WeChat platforms share one WeChat handler; other platforms get a plain one. */
    public UMSSOHandler getHandler(SHARE_MEDIA media) {
        boolean weixin = media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE
                || media == SHARE_MEDIA.WEIXIN_FAVORITE;
        SHARE_MEDIA key = weixin ? SHARE_MEDIA.WEIXIN : media;
        UMSSOHandler handler = handlers.get(key);
        if (handler == null) {
            handler = weixin ? new UMWXHandler() : new UMSSOHandler();
            handlers.put(key, handler);
        }
        return handler;
    }

    /** QQ's and Sina's answers come back as activity results; no share here waits for one. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
