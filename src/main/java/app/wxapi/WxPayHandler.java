/*
 * Handles WeChat Pay results routed from WxEntryActivity. onCreate passes the launch intent to an
 * IWXAPI built with WechatPayChannel.appId, and the SDK then calls onResp. Only pay-type responses
 * are acted on: they report success or failure through WechatPayChannel's static callback and
 * instance, then close the activity.
 */
package app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.Logger;

import pay.wechat.WechatPayChannel;

public class WxPayHandler implements WxCallback {
    // 微信支付成功 0
    public static final int ERR_OK = BaseResp.ErrCode.ERR_OK;
    // 支付错误 -1
    public static final int ERR_COMMON = BaseResp.ErrCode.ERR_COMM;
    // 用户取消支付 -2
    public static final int ERR_USER_CANCEL = BaseResp.ErrCode.ERR_USER_CANCEL;
    
    public IWXAPI api;
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState, IWXAPIEventHandler iwxapiEventHandler) {
        Logger.debug("开始微信回调onCreate");
        activity = (Activity)iwxapiEventHandler;
        api = WXAPIFactory.createWXAPI(activity, WechatPayChannel.appId);
        // When handleIntent reports it did not handle the intent, no response callback is
        // expected, so the activity closes straight away.
        if (!api.handleIntent(activity.getIntent(), iwxapiEventHandler)) {
            activity.finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.debug("开始微信回调onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.debug("开始微信回调onResp");
        // Responses of any other type call no callback and leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK (0) counts as success; -1, -2 and every other code fall into default and
            // report failure.
            switch (resp.errCode) {
                case ERR_USER_CANCEL:
                case ERR_COMMON:
                default:
                    WechatPayChannel.callback.onError(WechatPayChannel.instance, "支付失败");
                    break;
                case ERR_OK:
                    WechatPayChannel.callback.onSuccess(WechatPayChannel.instance, "支付成功");
                    break;
            }
            activity.finish();
        }

    }

    @Override
    public void onNewIntent(Intent intent, IWXAPIEventHandler iwxapiEventHandler) {
        Logger.debug("开始微信回调onNewIntent");
        activity.setIntent(intent);
        // Here the result of handleIntent is not checked, so the activity stays open until onResp
        // finishes it.
        api.handleIntent(intent, iwxapiEventHandler);
    }

}
