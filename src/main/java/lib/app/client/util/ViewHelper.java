package lib.app.client.util;

import android.view.View;
import android.view.ViewGroup;

public final class ViewHelper {

    private ViewHelper() {
    }

    /**
     * Lets the page inside android.R.id.content fit the system windows, so that it is laid out
     * clear of the status and navigation bars.
     */
    public static void adjustContentView(View contentView) {
        if (contentView instanceof ViewGroup && ((ViewGroup) contentView).getChildCount() > 0) {
            View page = ((ViewGroup) contentView).getChildAt(0);
            page.setFitsSystemWindows(true);
            page.requestApplyInsets();
        }
    }
}
