/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which Maven Central does not serve and
 * whose engine is native. As a player it is a plain stand-in: keeps the player started last, and
 * releases it.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoManager {
    private static GSYVideoManager videoManager;
    private GSYVideoView listener;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /** The list position of the player started last, or a negative value if none is started. */
    public int getPlayPosition() {
        return listener == null ? -22 : listener.getPlayPosition();
    }

    public void setListener(GSYVideoView listener) {
        if (this.listener != null && this.listener != listener) {
            this.listener.onCompletion();
        }
        this.listener = listener;
    }

    /** The started player goes back to its normal state and none is started any more. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        if (manager.listener != null) {
            manager.listener.onCompletion();
            manager.listener = null;
        }
    }
}
