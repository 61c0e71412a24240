/*
 * Gives the tree select dialog's code names for its layouts and view ids. Each constant holds the
 * value of the field with the same name in the app's generated R class, so code that reads an id
 * here gets the same int it would get from R.
 */
package app;

/**
 * Resource ids for the tree select dialog: each constant is the resource id of the same name in the generated com.zaltefen.jalratec.R.
 */
public final class AppResources {
    public static final class layout {
        public static final int dialog_ui_bottom_tree_select = com.zaltefen.jalratec.R.layout.dialog_ui_bottom_tree_select;
        public static final int ui_item_text_view = com.zaltefen.jalratec.R.layout.ui_item_text_view;
        public static final int view_tree_top_textview = com.zaltefen.jalratec.R.layout.view_tree_top_textview;
    }

    /**
     * View ids are kept in their own nested class, apart from the layout ids, as R keeps them
     * apart.
     */
    public static final class id {
        public static final int dialogTitleTv = com.zaltefen.jalratec.R.id.dialogTitleTv;
        public static final int recyclerLayout = com.zaltefen.jalratec.R.id.recyclerLayout;
        public static final int scrollView_location = com.zaltefen.jalratec.R.id.scrollView_location;
        public static final int topScrollView = com.zaltefen.jalratec.R.id.topScrollView;
        public static final int topSelectedLayout = com.zaltefen.jalratec.R.id.topSelectedLayout;
        public static final int tv_keyword = com.zaltefen.jalratec.R.id.tv_keyword;
    }
}
