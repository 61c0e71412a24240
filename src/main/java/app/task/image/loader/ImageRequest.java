/*
 * Collects the settings of one image load in fields and turns them into Glide calls only at
 * into(...). options() builds the RequestOptions: transformations, placeholder, error image, size
 * and cache policy. An ImageView gets the scale type, an optional border ring, and either a GIF or
 * a drawable request, with an optional listener that forwards to an ImageCallback. Any other view
 * gets the drawable as its background, and Download fetches the file through the application
 * context. Settings are read when into runs, so they may be chained in any order, and every into
 * builds fresh options.
 */
package app.task.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.AppContext;
import ui.text.DensityUtils;

/**
 * One image load, backed by Glide. Setters chain; several names stand for one setting (circle /
 * setCircle, radius / setRadius / roundedCorners, error / setErrorRes, resize / size ...), as the
 * callers name them.
 */
public class ImageRequest {

    /** transform types: round only the top corners, or all four. */
    public static final int ROUNDED_TOP = 1000;
    /**
     * The default roundType; any value other than ROUNDED_TOP also rounds all four corners.
     */
    public static final int ROUNDED = 1001;

    /**
     * What Glide loads: a URL string, a drawable resource id boxed as an Integer, or null until
     * url(...) sets it.
     */
    private Object source;
    private boolean circle;
    private boolean crop;
    /**
     * Rounded with radius 0 means a 4dp radius in options().
     */
    private boolean rounded;
    private int radius;
    /**
     * Read only when rounded is on and circle is off.
     */
    private int roundType = ROUNDED;
    /**
     * 0 means no placeholder, and errorRes of 0 means no error image.
     */
    private int placeholderRes;
    private int errorRes;
    private int borderColor;
    private int borderWidth;
    private boolean gif;
    /**
     * Width and height are applied only when both are above 0.
     */
    private int width;
    private int height;
    private boolean cacheEnabled = true;
    private boolean crossFade;
    /**
     * Null leaves the view's own scale type.
     */
    private ImageView.ScaleType scaleType;

    /**
     * Package-private; ImageLoader2's entry points create requests.
     */
    ImageRequest(Object source) {
        this.source = source;
    }

    public ImageRequest url(String url) {
        this.source = url;
        return this;
    }

    public ImageRequest circle(boolean circle) {
        this.circle = circle;
        return this;
    }

    public ImageRequest setCircle(boolean circle) {
        return circle(circle);
    }

    /** Centre-crop the image to the view's size. */
    public ImageRequest crop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public ImageRequest setCrop(boolean crop) {
        return crop(crop);
    }

    /** Round the corners, by the radius given or else by 4dp. */
    public ImageRequest rounded(boolean rounded) {
        this.rounded = rounded;
        return this;
    }

    /** Corner radius in pixels; a radius above 0 rounds the corners. */
    public ImageRequest radius(int radius) {
        this.radius = radius;
        // Order matters: rounded(true).radius(0) ends with no rounding, while
        // radius(0).rounded(true) rounds by 4dp.
        this.rounded = radius > 0;
        return this;
    }

    public ImageRequest setRadius(int radius) {
        return radius(radius);
    }

    public ImageRequest roundedCorners(int radius) {
        return radius(radius);
    }

    /**
     * A corner transformation: type ROUNDED_TOP or ROUNDED, radius in pixels.
     */
    public ImageRequest transform(int type, int radius) {
        // The type is set before radius(...), and transform(ROUNDED_TOP, 0) turns rounding off, so
        // the type has no effect.
        this.roundType = type;
        return radius(radius);
    }

    public ImageRequest corners(int type, int radius) {
        return transform(type, radius);
    }

    /**
     * Sets the corner transformation, like transform, not a placeholder image; placeholder(int)
     * sets that.
     */
    public ImageRequest placeholder(int type, int radius) {
        return transform(type, radius);
    }

    public ImageRequest placeholder(int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }

    /**
     * Glide shows this image on failure, and view targets receive it as errorDrawable.
     */
    public ImageRequest error(int errorRes) {
        this.errorRes = errorRes;
        return this;
    }

    public ImageRequest setErrorRes(int errorRes) {
        return error(errorRes);
    }

    /** A ring of width pixels in the color around the image. */
    public ImageRequest border(int color, int width) {
        this.borderColor = color;
        this.borderWidth = width;
        return this;
    }

    public ImageRequest asGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    /**
     * In pixels; resize(200, 0) has no effect, since options() needs both above 0.
     */
    public ImageRequest resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageRequest size(int width, int height) {
        return resize(width, height);
    }

    public ImageRequest size(int size) {
        return resize(size, size);
    }

    /** With false the image is neither kept in memory nor on disk. */
    public ImageRequest setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
        return this;
    }

    public ImageRequest enable(boolean enabled) {
        return setCacheEnabled(enabled);
    }

    public ImageRequest crossFade(boolean crossFade) {
        this.crossFade = crossFade;
        return this;
    }

    /** The view's scale type, by its index in ImageView.ScaleType (as android:scaleType numbers it). */
    public ImageRequest scaleType(int scaleType) {
        // The index goes straight into values(): 6 gives CENTER_CROP, and an index outside the
        // enum throws ArrayIndexOutOfBoundsException.
        this.scaleType = ImageView.ScaleType.values()[scaleType];
        return this;
    }

    /** Fetch the file only; the result goes to the callback given to into. */
    public Download downloadOnly(boolean downloadOnly) {
        // The Download reads this request's source when its into is called.
        return new Download();
    }

    public void into(ImageView view) {
        // No callback: the image is only shown.
        into(null, view);
    }

    /** An ImageView shows the image as its image; any other view shows it as its background. */
    public void into(View view) {
        // Only ImageViews take the full path with scale type, border, GIF, cross-fade and
        // callback; other views get just options().
        if (view instanceof ImageView) {
            into((ImageView) view);
            return;
        }
        // CustomViewTarget ties the load to the view, and each outcome replaces the background:
        // the image, the error drawable (null without errorRes), or the placeholder when cleared.
        Glide.with(view).load(source).apply(options()).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                view.setBackground(errorDrawable);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                view.setBackground(placeholder);
            }
        });
    }

    /**
     * Shows the image in view and hands the drawable, or the failure, to callback as well.
     */
    public void into(@Nullable final ImageCallback<? super Drawable> callback, ImageView view) {
        if (scaleType != null) {
            view.setScaleType(scaleType);
        }
        // The ring follows the crop shape, oval for circle, and replaces the view's background.
        // Padding by the same width keeps the image inside it: width 4 pads 4px on each side,
        // dropping any padding the view had.
        if (borderWidth > 0) {
            GradientDrawable ring = new GradientDrawable();
            ring.setShape(circle ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            ring.setStroke(borderWidth, borderColor);
            view.setBackground(ring);
            view.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
        }
        RequestManager manager = Glide.with(view);
        // The GIF path takes no cross-fade; only the drawable path below adds it.
        if (gif) {
            RequestBuilder<GifDrawable> gifBuilder = manager.asGif().load(source).apply(options());
            if (callback != null) {
                gifBuilder = gifBuilder.listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        callback.onError(e);
                        // Returning false lets Glide go on to set the error drawable on the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        callback.onSuccess(resource);
                        // Returning false lets Glide still put the resource into the view.
                        return false;
                    }
                });
            }
            gifBuilder.into(view);
            return;
        }
        // The drawable path covers URLs and resource ids alike, as Glide picks the loader from the
        // source's type.
        RequestBuilder<Drawable> builder = manager.load(source).apply(options());
        if (crossFade) {
            builder = builder.transition(DrawableTransitionOptions.withCrossFade());
        }
        if (callback != null) {
            builder = builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    callback.onError(e);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    callback.onSuccess(resource);
                    return false;
                }
            });
        }
        builder.into(view);
    }

    private RequestOptions options() {
        RequestOptions options = new RequestOptions();
        List<Transformation<Bitmap>> transforms = new ArrayList<>();
        // CenterCrop goes first, so the image is cropped to the view's size before it is cut to a
        // circle or rounded.
        if (crop) {
            transforms.add(new CenterCrop());
        }
        // Circle wins: with circle set, rounded and its radius are ignored.
        if (circle) {
            transforms.add(new CircleCrop());
        } else if (rounded) {
            int r = radius > 0 ? radius : DensityUtils.dp2px(4);
            // GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left, so
            // (r, r, 0, 0) rounds the top two only.
            transforms.add(roundType == ROUNDED_TOP ? new GranularRoundedCorners(r, r, 0, 0) : new RoundedCorners(r));
        }
        // The transformations are applied together in list order; none are added when the list is
        // empty.
        if (!transforms.isEmpty()) {
            options = options.transform(new MultiTransformation<>(transforms));
        }
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            options = options.error(errorRes);
        }
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        if (!cacheEnabled) {
            // Both caches are skipped, so each load fetches the source again.
            options = options.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        }
        return options;
    }

    /**
     * A request for the image file itself, without a view.
     */
    public class Download {

        /**
         * Uses the application context, so the download is not tied to any view or screen and ends
         * only by success or failure.
         */
        public void into(final ImageCallback<File> callback) {
            Context context = AppContext.getContext();
            Glide.with(context).downloadOnly().load(source).into(new CustomTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    callback.onSuccess(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // Glide's cause is not passed on; the exception names the source only.
                    callback.onError(new Exception("image download failed: " + source));
                }

                // A file holds nothing to release here.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }
}
