/*
 * Names the layout and view ids that the account dialogs use. Each constant holds the value of the
 * field with the same name in the app's generated R class. LayoutIds holds the layouts and IdRes
 * holds the view ids, which follows R's own split between layout and id, so an id read here is the
 * same int that R gives.
 */
package app;

/**
 * Resource ids for the account dialogs: each constant is the resource id of the same name in the generated com.zaltefen.jalratec.R.
 */
public final class R2 {
    public static final class LayoutIds {
        public static final int account_ui_dialog_pay_pwd = com.zaltefen.jalratec.R.layout.account_ui_dialog_pay_pwd;
        public static final int dialog_bank_select = com.zaltefen.jalratec.R.layout.dialog_bank_select;
        public static final int dialog_item_bank_select = com.zaltefen.jalratec.R.layout.dialog_item_bank_select;
        public static final int dialog_message_show = com.zaltefen.jalratec.R.layout.dialog_message_show;
    }

    /**
     * View ids found in those layouts. Android gives one id per name across every layout, so a
     * name listed once here can serve views in several of the dialogs above.
     */
    public static final class IdRes {
        public static final int addBankTv = com.zaltefen.jalratec.R.id.addBankTv;
        public static final int cancelBtn = com.zaltefen.jalratec.R.id.cancelBtn;
        public static final int cb_select = com.zaltefen.jalratec.R.id.cb_select;
        public static final int channelDescTv = com.zaltefen.jalratec.R.id.channelDescTv;
        public static final int channelIv = com.zaltefen.jalratec.R.id.channelIv;
        public static final int channelNameTv = com.zaltefen.jalratec.R.id.channelNameTv;
        public static final int closeLayout = com.zaltefen.jalratec.R.id.closeLayout;
        public static final int listView = com.zaltefen.jalratec.R.id.listView;
        public static final int okBtn = com.zaltefen.jalratec.R.id.okBtn;
        public static final int pwdView = com.zaltefen.jalratec.R.id.pwdView;
        public static final int rv_background = com.zaltefen.jalratec.R.id.rv_background;
        public static final int titleTv = com.zaltefen.jalratec.R.id.titleTv;
        public static final int tv = com.zaltefen.jalratec.R.id.tv;
    }
}
