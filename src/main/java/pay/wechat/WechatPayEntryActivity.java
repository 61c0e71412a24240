/*
 * Receives the WeChat SDK's reply to a pay request. onCreate and onNewIntent pass the launching
 * intent to an IWXAPI built with the app id stored by WechatPayChannel, and the SDK then calls
 * onResp. For a pay response, code 0 is reported as success, and -1 or -2 as an error, through the
 * callback WechatPayChannel saved; the activity then finishes. Any other code is only logged.
 */
package pay.wechat;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core.base.framework.ui.page.BaseActivity;
import app.util.Logger;

public class WechatPayEntryActivity extends BaseActivity implements
		IWXAPIEventHandler {

	
	public static final String TAG = "MicroMsg.SDKSample.WXPayBaseEntryActivity";
	
    public IWXAPI api;
	public static final int ERR_OK = 0;
	public static final int ERR_COMMON = -1;
	public static final int ERR_USER_CANCEL = -2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WechatPayChannel.appId);

        Intent intent = getIntent();
        api.handleIntent(intent, this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest delivery before the SDK handles it.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.log(TAG, "onPayFinish, errCode = " + resp.errCode);

		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			
			switch (resp.errCode) {
			case ERR_OK:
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
			this.finish();
		}
	}

}
