/*
 * Hands WeChat share callbacks to the UMeng share SDK. onCreate and onNewIntent fetch UMeng's
 * WeChat handler, initialize it with the app context and the WeChat platform config, then pass the
 * intent to its IWXAPI with the entry activity as event handler. The resulting onReq and onResp go
 * to UMeng's event handler, and the activity finishes after each.
 */
package app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.handler.UMWXHandler;

import app.util.AppContext;
import app.util.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WxShareHandler implements WxCallback {
    public Activity activity;
    public UMWXHandler uMWXHandler = null;

    @Override
    public void onCreate(Bundle savedInstanceState, IWXAPIEventHandler iwxapiEventHandler) {
        activity = (Activity)iwxapiEventHandler;
        UMShareAPI umShareAPI = UMShareAPI.get(AppContext.get());
        uMWXHandler = (UMWXHandler) umShareAPI.getHandler(SHARE_MEDIA.WEIXIN);
        // The handler must be initialized here before handleIntent uses its getWXApi.
        uMWXHandler.onCreate(AppContext.get(), PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
        // 交给友盟处理
        handleIntent(activity.getIntent());
    }

    @Override
    public void onReq(BaseReq baseReq) {
        if(uMWXHandler != null) {
            uMWXHandler.getWXEventHandler().onReq(baseReq);
        }
        activity.finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if(uMWXHandler != null && resp != null){
            try {
                // Exceptions from the UMeng handler are logged and swallowed so that finish below
                // still runs.
                uMWXHandler.getWXEventHandler().onResp(resp);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        activity.finish();
    }

    public void handleIntent(Intent intent ){
        // Uses the stored activity as event handler, so activity must already be set; WeChat's
        // reply then comes back through WxEntryActivity.
        uMWXHandler.getWXApi().handleIntent(intent, (IWXAPIEventHandler) activity);
    }

    @Override
    public void onNewIntent(Intent intent, IWXAPIEventHandler iwxapiEventHandler) {
        activity.setIntent(intent);
        // Builds the handler again on each new intent as onCreate does, but from the activity's
        // application context.
        UMShareAPI umShareAPI = UMShareAPI.get(activity.getApplicationContext());
        uMWXHandler = (UMWXHandler) umShareAPI.getHandler(SHARE_MEDIA.WEIXIN);
        uMWXHandler.onCreate(activity.getApplicationContext(), PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
        // 交给友盟处理
        handleIntent(intent);
    }

}
