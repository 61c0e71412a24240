package app.home;

import app.util.AppContext;

/**
 * Reads the app's resources where no context is at hand.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(int resId) {
        return AppContext.get().getString(resId);
    }
}
