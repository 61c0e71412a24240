/*
 * Contract for per-type WeChat handlers; WxEntryActivity looks one up and forwards its lifecycle
 * and SDK events to it.
 */
package app.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public interface WxCallback {
    void onCreate(Bundle savedInstanceState, IWXAPIEventHandler iwxapiEventHandler);

    void onReq(BaseReq baseReq);

    void onResp(BaseResp baseResp);

    void onNewIntent(Intent intent, IWXAPIEventHandler iwxapiEventHandler);
}
