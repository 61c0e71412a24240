/*
 * Carries the same WeChat pay-result handling as WechatPayEntryActivity, for a host activity that
 * must itself implement IWXAPIEventHandler, since init and handleIntent cast it to that type. init
 * reads the host's current intent, handleIntent takes a newer one, and onResp handles the SDK's
 * responses. For a pay response, code 0 is reported as success, and -1 or -2 as an error, through
 * WechatPayChannel's static callback. Unlike the activity, it never finishes the host.
 */
package pay.wechat;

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

public class WxPayHelper {

	
	public static final String TAG = "MicroMsg.SDKSample.WXPayBaseEntryActivity";
	
    public IWXAPI api;
	public static final int OK = 0;
	public static final int ERR_COMMON = -1;
	public static final int ERR_USER_CANCEL = -2;
	
	public Activity activity;
	
	public WxPayHelper(Activity activity) {
		this.activity = activity;
	}
	
	public void init(Bundle savedInstanceState) {
		// init creates the api that handleIntent uses, so it must be called first.
		api = WXAPIFactory.createWXAPI(this.activity, WechatPayChannel.appId);

        Intent intent = activity.getIntent();
        api.handleIntent(intent,(IWXAPIEventHandler)activity);
	}

	public void handleIntent(Intent intent) {
		activity.setIntent(intent);
		api.handleIntent(intent, (IWXAPIEventHandler)activity);
	}

	public void onReq(BaseReq req) {
	}

	public void onResp(BaseResp resp) {
		Logger.log(TAG, "onPayFinish, errCode = " + resp.errCode);

		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			
			switch (resp.errCode) {
			case OK:
				WechatPayChannel.callback.onSuccess(WechatPayChannel.instance,"支付成功");
				break;
			case ERR_USER_CANCEL:
				WechatPayChannel.callback.onError(WechatPayChannel.instance,"支付失败");
				break;
			case ERR_COMMON:
				WechatPayChannel.callback.onError(WechatPayChannel.instance,"支付失败");
				break;
			default:
				break;
			}
		}
	}
}
