/*
 * Glide target that hands back the downloaded File and ties its URL to the progress dispatcher for
 * the length of one load. onLoadStarted registers this object as the URL's ProgressCallback, and
 * the ready, cleared and failed callbacks unregister it. Subclasses that override those methods
 * must call super, or the registration stays in the dispatcher's map.
 */
package app.picker.download;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;

import java.io.File;

public abstract class FileTarget implements Target<File>, OkHttpProgress.ProgressCallback {
    public final int width;
    public final int height;
    public final String url;
    public Request request;

    public FileTarget(String url) {
        // SIZE_ORIGINAL in both dimensions requests the file at its original size.
        this(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, url);
    }

    public FileTarget(int width, int height, String url) {
        this.width = width;
        this.height = height;
        this.url = url;
    }

    @Override
    public void onResourceReady(@NonNull final File resource, Transition<? super File> transition){
        OkHttpProgress.removeListener(url);
    }


    @Override
    @Nullable
    public Request getRequest() {
        return request;
    }

    @Override
    public final void getSize(@NonNull SizeReadyCallback cb) {
        // The message below requires both dimensions to be positive or SIZE_ORIGINAL; any other
        // pair fails the load at size lookup.
        if (Util.isValidDimensions(width, height)) {
            cb.onSizeReady(width, height);
        } else {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" + " width: " + width + " and height: " + height + ", either provide dimensions in the constructor" + " or call override()");
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        OkHttpProgress.removeListener(url);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        OkHttpProgress.removeListener(url);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        OkHttpProgress.addListener(url, this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {

    }

    @Override
    public void setRequest(@Nullable Request request) {
        // Glide stores the request for this target here, and getRequest returns it.
        this.request = request;
    }


}
