/*
 * Starts a WeChat login. It stores the callback and itself in static fields, checks that WeChat is
 * installed and registers the app ID. It then points WxEntryActivity at a fresh WxAuthHandler and
 * sends a SendAuth request. WxAuthHandler later reads those static fields to report the code.
 */
package app.wxapi.auth;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.AppContext;
import app.wxapi.WxAuthHandler;
import app.wxapi.WxEntryActivity;

import java.util.HashMap;

public class WxAuthProvider implements AuthProvider {
    public static AuthResultCallback callback;
    // 当前实例，用于后期回调获取到授权码进行自定义处理
    public static WxAuthProvider instance;

    @Override
    public void requestAuth(HashMap<String, String> map, AuthResultCallback callback) {
        // These assignments write static fields, so only the latest request's callback and
        // provider are kept.
        this.callback = callback;
        this.instance = this;
        String appId = map.get("appId");
        String scope = map.get("scope");
        String state = map.get("state");
        IWXAPI wx = WXAPIFactory.createWXAPI(AppContext.get(), WxAuthHandler.APP_ID, true);
        if (!checkInstalled(wx, callback)) {
            return;
        }
        wx.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        // A missing scope or state entry in the map falls back to a default value.
        req.scope = scope == null ? "snsapi_userinfo" : scope;
        req.state = state == null ? "wechat_sdk_demo_test" : state;
        // Handler and type are set before sendReq because WeChat's reply opens WxEntryActivity,
        // which dispatches by the current type.
        WxEntryActivity.register(WxEntryActivity.AUTH_TYPE, new WxAuthHandler());
        WxEntryActivity.setType(WxEntryActivity.AUTH_TYPE);
        wx.sendReq(req);

    }

    @Override
    public void clear() {
        callback = null;
        instance = null;
    }

    private boolean checkInstalled(IWXAPI wx, AuthResultCallback callback) {
        if (!wx.isWXAppInstalled()) {
            callback.onFailure(this, "手机未安装微信");
            return false;
        }
        return true;
    }
}
