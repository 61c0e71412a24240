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

import app.common.ContextProvider;
import app.social.bean.SocialPlatform;
import app.social.util.SocialLogger;

public class WxShareHandler implements WxCallback {
    public Activity activity;
    public UMWXHandler uMWXHandler = null;

    @Override
    public void onCreate(Bundle savedInstanceState, IWXAPIEventHandler iwxapiEventHandler) {
        activity = (Activity)iwxapiEventHandler;
        UMShareAPI umShareAPI = UMShareAPI.get(ContextProvider.get());
        uMWXHandler = (UMWXHandler) umShareAPI.getHandler(SocialPlatform.WEIXIN);
        uMWXHandler.a(ContextProvider.get(), PlatformConfig.getPlatform(SocialPlatform.WEIXIN));
        // 交给友盟处理
        handleIntent3(activity.getIntent());
    }

    @Override
    public void onReq(BaseReq baseReq) {
        if(uMWXHandler != null) {
            uMWXHandler.o().onReq(baseReq);
        }
        activity.finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if(uMWXHandler != null && resp != null){
            try {
                uMWXHandler.o().onResp(resp);
            } catch (Exception e) {
                SocialLogger.error(e);
            }
        }
        activity.finish();
    }

    public void handleIntent3(Intent intent ){
        uMWXHandler.n().handleIntent(intent, (IWXAPIEventHandler) activity);
    }

    @Override
    public void onNewIntent(Intent intent, IWXAPIEventHandler iwxapiEventHandler) {
        activity.setIntent(intent);
        UMShareAPI umShareAPI = UMShareAPI.get(activity.getApplicationContext());
        uMWXHandler = (UMWXHandler) umShareAPI.getHandler(SocialPlatform.WEIXIN);
        uMWXHandler.a(activity.getApplicationContext(), PlatformConfig.getPlatform(SocialPlatform.WEIXIN));
        // 交给友盟处理
        handleIntent3(intent);
    }

}
