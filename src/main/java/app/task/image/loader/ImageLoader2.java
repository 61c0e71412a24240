package app.task.image.loader;

import androidx.annotation.DrawableRes;

/**
 * Entry point of the image loader. Each load starts a new ImageRequest, which is configured by
 * chained calls and ends with into(...). The other entry points are names callers use for the same
 * loader.
 */
public class ImageLoader2 {

    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public static ImageLoader2 instance() {
        return INSTANCE;
    }

    public static ImageLoader2 create() {
        return INSTANCE;
    }

    public static ImageLoader2 builder() {
        return INSTANCE;
    }

    /**
     * A request without a source yet; url(...) sets it.
     */
    public static ImageRequest newBuilder() {
        return new ImageRequest(null);
    }

    public static ImageRequest load() {
        return new ImageRequest(null);
    }

    public ImageRequest load(String url) {
        return new ImageRequest(url);
    }

    public ImageRequest load(@DrawableRes int resId) {
        return new ImageRequest(resId);
    }
}
