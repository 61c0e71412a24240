package app.video;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * The one list video player the screens share: which list position plays, and its release.
 */
public final class VideoPlayerManager {

    private VideoPlayerManager() {
    }

    public static GSYVideoManager getPlayer() {
        return GSYVideoManager.instance();
    }

    /** Stops the playing video, if any. */
    public static void release() {
        GSYVideoManager.releaseAllVideos();
    }
}
