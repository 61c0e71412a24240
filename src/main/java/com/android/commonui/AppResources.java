/*
 * Re-exports a few ids of the generated R class under this package, so the navigation code refers
 * to them through AppResources without importing the app's R.
 */
package com.android.commonui;

/**
 * Resource ids for the navigation items: each constant is the resource id of the same name in the generated com.zaltefen.jalratec.R.
 */
public final class AppResources {
    public static final class Styleable {
        /**
         * The attribute array for AnimationItem; each AnimationItem_ constant below is an index
         * into it, as with generated styleable ids.
         */
        public static final int[] AnimationItem = com.zaltefen.jalratec.R.styleable.AnimationItem;
        public static final int AnimationItem_ai_badgeContent = com.zaltefen.jalratec.R.styleable.AnimationItem_ai_badgeContent;
        public static final int AnimationItem_ai_colorTint = com.zaltefen.jalratec.R.styleable.AnimationItem_ai_colorTint;
        public static final int AnimationItem_ai_fileName = com.zaltefen.jalratec.R.styleable.AnimationItem_ai_fileName;
        public static final int AnimationItem_ai_rawRes = com.zaltefen.jalratec.R.styleable.AnimationItem_ai_rawRes;
        public static final int AnimationItem_ai_showBadge = com.zaltefen.jalratec.R.styleable.AnimationItem_ai_showBadge;
        public static final int AnimationItem_ai_title = com.zaltefen.jalratec.R.styleable.AnimationItem_ai_title;
    }

    public static final class color {
        /**
         * This is a colour resource id, not a colour value; resolve it through Resources.
         */
        public static final int ui_selector_navi_item = com.zaltefen.jalratec.R.color.ui_selector_navi_item;
    }
}
