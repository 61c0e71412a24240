package app.config;

/**
 * View ids for the item detail and shop-cart screens: each constant is the resource id of the same name in the generated com.zaltefen.jalratec.R.
 */
public final class AppIds {
    public static final class ViewIds {
        public static final int btn_close = com.zaltefen.jalratec.R.id.btn_close;
        public static final int btn_login = com.zaltefen.jalratec.R.id.btn_login;
        public static final int cb_select_all = com.zaltefen.jalratec.R.id.cb_select_all;
        public static final int fl_indicator = com.zaltefen.jalratec.R.id.fl_indicator;
        public static final int fl_title_bar = com.zaltefen.jalratec.R.id.fl_title_bar;
        public static final int layout_bottom = com.zaltefen.jalratec.R.id.layout_bottom;
        public static final int ll_shopcart_bottom = com.zaltefen.jalratec.R.id.ll_shopcart_bottom;
        public static final int pr_cart = com.zaltefen.jalratec.R.id.pr_cart;
        public static final int rv_item = com.zaltefen.jalratec.R.id.rv_item;
        public static final int rv_prop = com.zaltefen.jalratec.R.id.rv_prop;
        public static final int tv_buy = com.zaltefen.jalratec.R.id.tv_buy;
        public static final int tv_total_fee = com.zaltefen.jalratec.R.id.tv_total_fee;
    }
}
