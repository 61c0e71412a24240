/*
 * Passes the credentials' app id and key unchanged to Umeng's static PlatformConfig.setWeixin;
 * clear has an empty body.
 */
package app.share.config.weixin;

import com.umeng.socialize.PlatformConfig;

import app.share.config.PlatformConfigurer;
import app.share.config.ShareCredentials;

public class WeixinConfigurer implements PlatformConfigurer{
    @Override
    public void configure(ShareCredentials credentials) {
        PlatformConfig.setWeixin(credentials.getAppId(),credentials.getAppKey());
    }

    @Override
    public void clear() {

    }
}
