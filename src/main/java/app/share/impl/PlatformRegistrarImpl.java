/*
 * Implements ShareListener by routing each callback's string arguments into a static Umeng
 * PlatformConfig setter. onProgress goes to setQQZone, onFail to setWeixin, onResult to
 * setSinaWeibo with key, URI and secret, onCancel to setDing and onStart to setAlipay, with
 * arguments passed in the order received.
 */
package app.share.impl;

import com.umeng.socialize.PlatformConfig;

import app.share2.ShareListener;

public class PlatformRegistrarImpl implements ShareListener {
    @Override
    public void onProgress(String qqEmojiKey, String qqEmojiSecret) {
        PlatformConfig.setQQZone(qqEmojiKey, qqEmojiSecret);
    }

    @Override
    public void onFail(String weiXinKey, String weiXinSecret) {
        PlatformConfig.setWeixin(weiXinKey, weiXinSecret);
    }

    @Override
    public void onResult(String sLKey, String sLURI, String sLSecret) {
        PlatformConfig.setSinaWeibo(sLKey, sLURI, sLSecret);
    }

    @Override
    public void onCancel(String yiXinKey) {
        PlatformConfig.setDing(yiXinKey);
    }

    @Override
    public void onStart(String dingKey) {
        PlatformConfig.setAlipay(dingKey);
    }
}
