/*
 * Stand-in for Umeng U-Share (com.umeng.socialize), a share host service that Maven Central does
 * not serve. The app keys registered for each platform.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, Platform> configs = new EnumMap<>(SHARE_MEDIA.class);

    public static class Platform {
        public final SHARE_MEDIA media;
        public final String appId;
        public final String appKey;
        public final String redirectUrl;

        Platform(SHARE_MEDIA media, String appId, String appKey, String redirectUrl) {
            this.media = media;
            this.appId = appId;
            this.appKey = appKey;
            this.redirectUrl = redirectUrl;
        }
    }

    private static void put(String appId, String appKey, String redirectUrl, SHARE_MEDIA... medias) {
        for (SHARE_MEDIA media : medias) {
            configs.put(media, new Platform(media, appId, appKey, redirectUrl));
        }
    }

    public static void setWeixin(String appId, String appSecret) {
        put(appId, appSecret, null, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE);
    }

    public static void setQQZone(String appId, String appKey) {
        put(appId, appKey, null, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        put(appKey, appSecret, redirectUrl, SHARE_MEDIA.SINA);
    }

    public static void setDing(String appKey) {
        put(appKey, null, null, SHARE_MEDIA.DINGTALK);
    }

    public static void setAlipay(String appId) {
        put(appId, null, null, SHARE_MEDIA.ALIPAY);
    }

    /** The keys registered for this platform, or null. */
    public static Platform getPlatform(SHARE_MEDIA media) {
        return configs.get(media);
    }
}
