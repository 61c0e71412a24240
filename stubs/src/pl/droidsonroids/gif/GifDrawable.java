/*
 * Stand-in for android-gif-drawable (pl.droidsonroids.gif). Maven Central serves it, but it
 * decodes through its own native library, built for Android only, which cannot load under
 * Robolectric on the JVM. Written from the app's callers: a drawable over a GIF resource that
 * tells its frame count and gives any frame as a bitmap, decoded with Glide's GIF decoder, and
 * frees its decoder on recycle.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable {
    private final StandardGifDecoder decoder;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap frame;

    public GifDrawable(Resources res, int id) throws IOException {
        byte[] data;
        try (InputStream in = res.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        }
        decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
        int status = decoder.read(data);
        if (status != GifDecoder.STATUS_OK) {
            throw new IOException("not a readable GIF (status " + status + ")");
        }
    }

    public int getNumberOfFrames() {
        return decoder.getFrameCount();
    }

    /** Decodes the frames up to this one (each builds on the one before) and shows it. */
    public Bitmap seekToFrameAndGet(int frameIndex) {
        if (frameIndex < 0 || frameIndex >= decoder.getFrameCount()) {
            throw new IndexOutOfBoundsException("frame " + frameIndex + " of " + decoder.getFrameCount());
        }
        decoder.resetFrameIndex();
        Bitmap bitmap = null;
        for (int i = 0; i <= frameIndex; i++) {
            decoder.advance();
            bitmap = decoder.getNextFrame();
        }
        frame = bitmap;
        invalidateSelf();
        return bitmap;
    }

    /** Frees the decoder's buffers; a frame already handed out stays usable. */
    public void recycle() {
        decoder.clear();
        frame = null;
    }

    @Override
    public int getIntrinsicWidth() {
        return decoder.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return decoder.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame != null) {
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
