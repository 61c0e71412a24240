/*
 * Stand-in for Umeng U-Share (com.umeng.socialize), a share host service that Maven Central does
 * not serve. A video to share.
 */
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    private String h5Url;

    public UMVideo(String url) {
        super(url);
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
