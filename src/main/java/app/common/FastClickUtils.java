package app.common;

import android.os.SystemClock;

/**
 * Tells a click that follows the last one too soon apart, so a double tap opens one screen.
 */
public final class FastClickUtils {
    /** Clicks closer than this to the last accepted one count as fast. */
    public static final long MIN_CLICK_INTERVAL = 500;

    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    private FastClickUtils() {
    }

    /** True for a click within MIN_CLICK_INTERVAL of the last accepted click; else records it. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
