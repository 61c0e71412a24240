/*
 * Single WeChat entry activity that forwards each callback to whichever handler is registered
 * under the static currentType. A caller must therefore register a handler and set the type before
 * sending a request to WeChat. The handlers and the type are static, shared by every instance, and
 * a later setType overwrites the type. With no matching handler, onCreate finishes at once and the
 * other callbacks do nothing.
 */
package app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.util.Logger;

import java.util.HashMap;

/**
 * 根据当前类型进行回调分发
 *
 */
public class WxEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String SHARE_TYPE = "share";
    public static final String PAY_TYPE = "pay";
    public static final String AUTH_TYPE = "auth_login";
    /**
     * Keyed by SHARE_TYPE, PAY_TYPE or AUTH_TYPE; registering a type again replaces its earlier
     * handler.
     */
    public static HashMap<String, WxCallback> handlers = new HashMap<>();
    /**
     * Starts empty, which matches no handler until setType runs.
     */
    public static String currentType = "";

    public static void register(String type, WxCallback handler) {
        handlers.put(type, handler);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("回调onCreate");
        WxCallback handler = handlers.get(currentType);
        if(handler != null) {
            handler.onCreate(savedInstanceState, this);
        } else {
            // Without a handler nothing would consume the intent, so the activity closes.
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug("回调onNewIntent");
        WxCallback handler = handlers.get(currentType);
        if(handler != null) {
            handler.onNewIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        WxCallback handler = handlers.get(currentType);
        if(handler != null) {
            handler.onReq(baseReq);
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        WxCallback handler = handlers.get(currentType);
        if(handler != null) {
            handler.onResp(baseResp);
        }
    }

    public static void setType(String type) {
        currentType = type;
    }
}
