package com.obrorio.android.core.util;

import android.app.Activity;
import android.view.View;

/**
 * Lays a page's title bar under a transparent status bar.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** Colours the status bar of the page. */
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Pads the title layout by the status bar's height, so its content sits below the bar. */
    public static void fitTitleLayout(View titleLayout) {
        int id = titleLayout.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? titleLayout.getResources().getDimensionPixelSize(id) : 0;
        titleLayout.setPadding(titleLayout.getPaddingLeft(), titleLayout.getPaddingTop() + height,
                titleLayout.getPaddingRight(), titleLayout.getPaddingBottom());
    }
}
