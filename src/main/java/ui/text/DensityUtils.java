package ui.text;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to px conversions by the display's density; those without a Context use the system's.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    /** Scales a width given for a 375dp wide design to this screen's width in px. */
    public static int pxXCal(Context context, int designPx) {
        return designPx * context.getResources().getDisplayMetrics().widthPixels / 375;
    }
}
