/*
 * Handles the WeChat login callback once WxEntryActivity dispatches to it. onCreate binds the
 * hosting activity and feeds its intent to a new IWXAPI, which then calls back into onReq or
 * onResp. onResp reports the auth code, or a failure, through the static callback and instance
 * that WxAuthProvider.requestAuth set, and then closes the activity.
 */
package app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.wxapi.auth.WxAuthProvider;

import app.util.Logger;

public class WxAuthHandler implements WxCallback {
    public Activity activity;

    public IWXAPI api;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    @Override
    public void onCreate(Bundle savedInstanceState, IWXAPIEventHandler iwxapiEventHandler) {
        Logger.info("WXCallbackActivity onCreate");
        // The event handler passed in is the WxEntryActivity itself, so it can be cast and kept as
        // the activity to finish later.
        activity = (Activity)iwxapiEventHandler;
        // IWXAPI 是第三方app和微信通信的openApi接口
        api = WXAPIFactory.createWXAPI(activity, APP_ID, false);
        // 获取intent，即启动本activity的intent，并将其处理到IWXAPI中，
        // 由IWXAPI对通信结果进行接收并回调给WXAPIEventHandler::onResp()或WXAPIEventHandler::onReq()方法中
        // 如第三方调用了IWXAPI::handleIntent()方法，则会回调到这个方法
        api.handleIntent(activity.getIntent(), iwxapiEventHandler);

    }

    @Override
    public void onReq(BaseReq baseReq) {
        activity.finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.info("WXCallbackActivity 分发回调");
        // ERR_OK is the only success path; every other code, denial and cancel included, falls
        // into default and reports failure.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            default:
                WxAuthProvider.callback.onFailure(WxAuthProvider.instance, "授权失败");
                activity.finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // For an ERR_OK response that is not a SendAuth.Resp, no callback runs and the
                // activity stays open.
                if(resp instanceof SendAuth.Resp) {
                    SendAuth.Resp r = (SendAuth.Resp)resp;
                    String code = r.code;
                    WxAuthProvider.callback.onSuccess(WxAuthProvider.instance, code, "授权成功");
                    activity.finish();
                }

        }

    }

    @Override
    public void onNewIntent(Intent intent, IWXAPIEventHandler iwxapiEventHandler) {
        Logger.info("WXCallbackActivity onNewIntent");
        // Replacing the activity's intent means later getIntent calls see this new one; the
        // activity is finished right after handleIntent returns.
        activity.setIntent(intent);
        api.handleIntent(intent, iwxapiEventHandler);
        activity.finish();
    }

}
