/*
 * Gathers the R ids the share board code uses into nested classes by kind: view ids, layouts, the
 * board's heights and share icons. Each constant forwards the R value it is set from.
 */
package app.share;

/**
 * Resource ids for the share board: each constant is the resource id of the same name in the generated com.zaltefen.jalratec.R.
 */
public final class ShareResource {
    /**
     * View ids, taken from R.id.
     */
    public static final class Id {
        public static final int cancel_tv = com.zaltefen.jalratec.R.id.cancel_tv;
        public static final int contentLayout = com.zaltefen.jalratec.R.id.contentLayout;
        public static final int indicator = com.zaltefen.jalratec.R.id.indicator;
        public static final int iv = com.zaltefen.jalratec.R.id.iv;
        public static final int recyclerView = com.zaltefen.jalratec.R.id.recyclerView;
        public static final int tv = com.zaltefen.jalratec.R.id.tv;
        public static final int viewPager = com.zaltefen.jalratec.R.id.viewPager;
    }

    /**
     * Layout ids, taken from R.layout, to inflate with a LayoutInflater.
     */
    public static final class Layout {
        public static final int item_grid = com.zaltefen.jalratec.R.layout.item_grid;
        public static final int item_view_pager = com.zaltefen.jalratec.R.layout.item_view_pager;
        public static final int layout_share_board = com.zaltefen.jalratec.R.layout.layout_share_board;
    }

    /**
     * Dimension ids from R.dimen for the board's two heights; Resources.getDimensionPixelSize
     * turns one into pixels.
     */
    public static final class Dimen {
        public static final int share_board_height_full = com.zaltefen.jalratec.R.dimen.share_board_height_full;
        public static final int share_board_height_half = com.zaltefen.jalratec.R.dimen.share_board_height_half;
    }

    /**
     * Drawable ids from R.drawable, one per share icon.
     */
    public static final class Drawable2 {
        public static final int icon_share_qq = com.zaltefen.jalratec.R.drawable.icon_share_qq;
        public static final int icon_share_qq_circle = com.zaltefen.jalratec.R.drawable.icon_share_qq_circle;
        public static final int icon_share_wx = com.zaltefen.jalratec.R.drawable.icon_share_wx;
        public static final int icon_share_wx_circle = com.zaltefen.jalratec.R.drawable.icon_share_wx_circle;
    }
}
