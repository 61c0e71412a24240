/*
 * Stand-in for Umeng U-Share (com.umeng.socialize), a share host service that Maven Central does
 * not serve. An image to share, from a bitmap, a file, a resource or a URL.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class UMImage extends BaseMediaObject {
    private Bitmap bitmap;
    private File file;
    private int resId;
    private Context context;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, File file) {
        this.file = file;
    }

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.context = context;
    }

    /** The image's bytes, as PNG; null for an image on the web, which is not fetched. */
    public byte[] asBinImage() {
        Bitmap image = bitmap != null ? bitmap
                : file != null ? BitmapFactory.decodeFile(file.getPath())
                : resId != 0 ? BitmapFactory.decodeResource(context.getResources(), resId) : null;
        if (image == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** An image on the web. */
    public UMImage(Context context, String url) {
        super(url);
    }
}
