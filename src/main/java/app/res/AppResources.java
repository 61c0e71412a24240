package app.res;

import com.zaltefen.jalratec.R;

/**
 * Resource ids under the names the main tab code uses.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class LayoutIds {
        public static final int layout_main_tab_view = R.layout.layout_main_tab_view;
    }
}
