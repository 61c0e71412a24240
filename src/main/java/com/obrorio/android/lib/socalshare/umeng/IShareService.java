package com.obrorio.android.lib.socalshare.umeng;

import android.app.Activity;

import app.share2.ShareConfig;
import app.share2.SharePlatform;
import app.share2.ShareStatusListener;

/**
 * The share service the share page looks up by this interface's name: set up with the app id,
 * given each platform's keys, then asked to share one message to one platform.
 */
public interface IShareService {
    void init(String appId);

    PlatformSettings getPlatformConfig();

    void share(Activity activity, SharePlatform platform, ShareConfig config, ShareStatusListener listener);

    /** The keys of each platform, as the share config gives them. */
    interface PlatformSettings {
        void setAlipay(String appId);

        void setQQ(String appId, String appSecret);

        void setWeixin(String appId, String appSecret);

        void setSina(String appKey, String appSecret, String redirectUrl);
    }
}
