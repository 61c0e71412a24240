/*
 * Implements IShareService on the Umeng share SDK. PlatformSettings writes each platform's keys
 * into PlatformConfig, and QQ keys go to the QQ Zone setter. init registers WxShareHandler for the
 * share type with WxEntryActivity, and a single-platform share sets that type before
 * ShareDispatcher runs. A menu share opens ShareBoardDialog with this service. Platform answers
 * that return as activity results reach the SDK through handleActivityResult. The ExternalService
 * hooks are empty.
 */
package com.obrorio.android.lib.socalshare.umeng;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.ServiceImpl;
import com.obrorio.android.core.framework.ExternalService;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import app.share.impl.ShareDispatcher;
import app.share2.ShareBoardDialog;
import app.share2.ShareConfig;
import app.share2.ShareMenu;
import app.share2.SharePlatform;
import app.share2.ShareStatusListener;
import app.wxapi.WxEntryActivity;
import app.wxapi.WxShareHandler;

/**
 * The share service on the Umeng share SDK: one platform's share goes through ShareDispatcher, a
 * menu is offered on the ShareBoardDialog first; WeChat's answers come back through WxEntryActivity
 * to WxShareHandler.
 */
@ServiceImpl
public class ShareServiceImpl implements IShareService, ExternalService {
    /**
     * One instance is handed out by getPlatformConfig; each setter writes straight into the SDK's
     * static PlatformConfig.
     */
    private final PlatformSettings platformSettings = new PlatformSettings() {
        @Override
        public void setAlipay(String appId) {
            PlatformConfig.setAlipay(appId);
        }

        @Override
        public void setQQ(String appId, String appSecret) {
            // The QQ keys are passed to setQQZone; this interface has no separate QQ Zone entry.
            PlatformConfig.setQQZone(appId, appSecret);
        }

        @Override
        public void setWeixin(String appId, String appSecret) {
            PlatformConfig.setWeixin(appId, appSecret);
        }

        @Override
        public void setSina(String appKey, String appSecret, String redirectUrl) {
            PlatformConfig.setSinaWeibo(appKey, appSecret, redirectUrl);
        }
    };

    @Override
    public void init(String appId) {
        // The appId is not used here; init only registers the WeChat share handler under
        // SHARE_TYPE.
        WxEntryActivity.register(WxEntryActivity.SHARE_TYPE, new WxShareHandler());
    }

    @Override
    public PlatformSettings getPlatformConfig() {
        return platformSettings;
    }

    @Override
    public void share(Activity activity, SharePlatform platform, ShareConfig config, ShareStatusListener listener) {
        // The type is set before dispatch so that WeChat's answer through WxEntryActivity is
        // matched to SHARE_TYPE, whose handler init registers.
        WxEntryActivity.setType(WxEntryActivity.SHARE_TYPE);
        new ShareDispatcher(activity, config, platform, listener).dispatchShare();
    }

    @Override
    public void share(Activity activity, ShareMenu menu, ShareConfig config, ShareStatusListener listener) {
        new ShareBoardDialog(activity, menu, config, listener, this).setShowBottom(true).show();
    }

    @Override
    public void register(Activity activity) {
        // The SDK instance for the activity is fetched for its side effect, and the return value
        // is dropped.
        UMShareAPI.get(activity);
    }

    @Override
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded unfiltered; the SDK decides which request codes are
        // its own.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onInit() {
    }

    @Override
    public void getName() {
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityStop(Activity activity) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }

    @Override
    public void onAppInForeground() {
    }

    @Override
    public void onAppInBackground() {
    }

    @Override
    public void onUserLoginSuccess() {
    }

    @Override
    public void onUserLogoutSuccess() {
    }

    @Override
    public void onDestroy() {
    }
}
