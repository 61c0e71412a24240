/*
 * Stand-in for Umeng U-Share (com.umeng.socialize), a share host service that Maven Central does
 * not serve. An emoji (animated image) to share, from a bitmap, a file, a resource or a URL.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMEmoji extends BaseMediaObject {
    private Bitmap bitmap;
    private File file;
    private int resId;

    public UMEmoji(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMEmoji(Context context, File file) {
        this.file = file;
    }

    public UMEmoji(Context context, int resId) {
        this.resId = resId;
    }

    /** An image on the web. */
    public UMEmoji(Context context, String url) {
        super(url);
    }
}
