/*
 * Mutable holder for one app id and key; the public fields and the getters and setters reach the
 * same two values.
 */
package app.share.config;

public  class ShareCredentials {
    public String appId;
    public String appKey;


    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
