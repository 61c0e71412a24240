/*
 * Stand-in for Umeng U-Share (com.umeng.socialize), a share host service that Maven Central does
 * not serve. WeChat's handler: sends a share through its channel to WeChat (stubserver.WeChat is
 * WeChat's own side) and, as the receiver of WeChat's answers, tells the share's listener.
 */
package com.umeng.socialize.handler;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMWXHandler extends UMSSOHandler {
    private IWXAPI wxApi;
    /** The share sent to WeChat that waits for WeChat's answer, and whom to tell. */
    private SHARE_MEDIA sharing;
    private UMShareListener listener;

    private final IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq req) {
        }

        @Override
        public void onResp(BaseResp resp) {
            UMShareListener heard = listener;
            if (heard == null || resp.getType() != com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) return;
            listener = null;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                heard.onResult(sharing);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                heard.onCancel(sharing);
            } else {
                heard.onError(sharing, new IllegalStateException(resp.errStr == null ? "WeChat error " + resp.errCode : resp.errStr));
            }
        }
    };

    /** Sends the message to WeChat; its answer comes back through the app's WeChat entry activity. */
    public void share(SHARE_MEDIA media, SendMessageToWX.Req req, UMShareListener listener) {
        sharing = media;
        this.listener = listener;
        if (!getWXApi().sendReq(req)) {
            this.listener = null;
            listener.onError(media, new IllegalStateException("WeChat is not installed"));
        }
    }

    /** Set up for the app: a new channel to WeChat from the app's context. */
    @Override
    public void onCreate(android.content.Context context, com.umeng.socialize.PlatformConfig.Platform config) {
        super.onCreate(context, config);
        wxApi = WXAPIFactory.createWXAPI(this.context, config == null ? null : config.appId);
    }

    public IWXAPI getWXApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, config == null ? null : config.appId);
        }
        return wxApi;
    }

    public IWXAPIEventHandler getWXEventHandler() {
        return eventHandler;
    }
}
