/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which Maven Central does not serve and
 * whose engine is native. As a player it is a plain stand-in: the global render settings. Nothing
 * renders here, so they are only kept.
 */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    /** Rendering through a TextureView, the only kind these players have. */
    public static final int TEXTURE = 0;

    private static int showType;

    public static int getShowType() {
        return showType;
    }

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getRenderType() {
        return TEXTURE;
    }
}
