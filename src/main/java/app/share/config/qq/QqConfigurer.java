/*
 * Passes the credentials' app id and key unchanged to Umeng's static PlatformConfig.setQQZone;
 * clear has an empty body.
 */
package app.share.config.qq;

import com.umeng.socialize.PlatformConfig;

import app.share.config.PlatformConfigurer;
import app.share.config.ShareCredentials;

public class QqConfigurer  implements PlatformConfigurer {

    @Override
    public void configure(ShareCredentials credentials) {
        // credentials is dereferenced directly, so it must be non-null.
        PlatformConfig.setQQZone(credentials.getAppId(),credentials.getAppKey());
    }

    @Override
    public void clear() {

    }
}
