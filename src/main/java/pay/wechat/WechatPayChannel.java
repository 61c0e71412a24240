/*
 * Starts a WeChat in-app payment from an order whose deposit URL field holds a JSON object of
 * payment fields. pay copies every JSON key into a string map, registers the app id with the SDK,
 * checks that WeChat is installed and sends a PayReq. The result arrives later in
 * WechatPayEntryActivity or WxPayHelper, which read the static appId, instance and callback set
 * here. pay must therefore run before the result comes back, and clear, which nulls callback and
 * instance, must not run in between.
 */
package pay.wechat;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.AppContext;
import app.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pay.channel.PayCallback;
import pay.channel.PayChannel;
import pay.order.PayOrder;

public class WechatPayChannel implements PayChannel {

	public static WechatPayChannel instance;
	public static String appId;
	public static PayCallback callback;

	@Override
	public void pay(PayOrder payRequest, final PayCallback callback) {
		WechatPayChannel.callback = callback;
		WechatPayChannel.instance = this;
		
		String params = payRequest.getDepositUrl();
		Map<String, String> data = new HashMap<String, String>();
		// If parsing fails, the map keeps only the keys read before the error, and the request is
		// built with null for every missing field.
		try {
			JSONObject jsonObject = new JSONObject(params);
			Iterator<String> iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				data.put(key, jsonObject.getString(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		this.appId = data.get("appid");
		IWXAPI msgApi = WXAPIFactory.createWXAPI(AppContext.getContext(), appId);
		msgApi.registerApp(appId);
		boolean checksuc = checkWxInstalled(msgApi, callback);
		if (!checksuc) {
			return;
		} else {
			PayReq req = new PayReq();
			req.appId = appId;
			req.packageValue = "Sign=WXPay";

			req.partnerId = data.get("partnerid");
			req.prepayId = data.get("prepayid");
			req.nonceStr = data.get("noncestr");
			req.timeStamp = data.get("timestamp");
			req.sign = data.get("sign");
			msgApi.sendReq(req);
		}
		Logger.log("jdoe", " ====调起微信支付==== ");
	}

	@Override
	public void clear() {
		callback = null;
		instance = null;
	}

	private boolean checkWxInstalled(IWXAPI msgApi,PayCallback callback) {
		if (!msgApi.isWXAppInstalled()) {
			callback.onError(WechatPayChannel.this, "手机未安装微信");
			return false;
		}
		return true;
	}
}
