package shared.base.android.core.util;

import android.view.View;
import android.view.ViewGroup;

import com.obrorio.android.core.util.StatusBarUtils;

/**
 * View helpers for pages drawn under a transparent status bar.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Moves the view down by the status bar's height, so it is not drawn under the bar. */
    public static void applyStatusBarOffset(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += StatusBarUtils.getStatusBarHeight(view.getContext());
            view.setLayoutParams(params);
        }
    }
}
