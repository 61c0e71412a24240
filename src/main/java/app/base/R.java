package app.base;

/**
 * Resource ids for the list base classes: each constant is the resource id of the same name in the generated com.zaltefen.jalratec.R.
 */
public final class R {
    public static final class Id {
        public static final int emptyTipTv = com.zaltefen.jalratec.R.id.emptyTipTv;
        public static final int imageView = com.zaltefen.jalratec.R.id.imageView;
    }

    public static final class Layout {
        public static final int base_widget_empty_layout = com.zaltefen.jalratec.R.layout.base_widget_empty_layout;
    }
}
