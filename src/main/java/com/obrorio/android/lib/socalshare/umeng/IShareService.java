package com.obrorio.android.lib.socalshare.umeng;

import android.app.Activity;
import android.content.Intent;

import app.share2.ShareConfig;
import app.share2.ShareMenu;
import app.share2.SharePlatform;
import app.share2.ShareStatusListener;

/**
 * The share service the share page looks up by this interface's name: set up with the app id,
 * given each platform's keys, then asked to share one message to one platform, or to offer the
 * menu's platforms on the share board first.
 */
public interface IShareService {
    void init(String appId);

    PlatformSettings getPlatformConfig();

    void share(Activity activity, SharePlatform platform, ShareConfig config, ShareStatusListener listener);

    void share(Activity activity, ShareMenu menu, ShareConfig config, ShareStatusListener listener);

    /** Ties the share SDK to the screen that shares. */
    void register(Activity activity);

    /** Hands a platform's answer that came back as an activity result to the share SDK. */
    void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /** The keys of each platform, as the share config gives them. */
    interface PlatformSettings {
        void setAlipay(String appId);

        void setQQ(String appId, String appSecret);

        void setWeixin(String appId, String appSecret);

        void setSina(String appKey, String appSecret, String redirectUrl);
    }
}
