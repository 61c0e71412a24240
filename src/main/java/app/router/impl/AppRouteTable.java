/*
 * Holds the app's routes as pairs of path and fully qualified class name and registers them with
 * ARouter. load walks ROUTES in order, resolves each name with Class.forName and adds the pair. A
 * name that does not resolve is logged and only that entry is skipped, so the remaining routes are
 * still added.
 */
package app.router.impl;

import com.alibaba.android.arouter.launcher.ARouter;

import app.util.Logger;

/**
 * The app's route table: every @Route path with its class, named as text, so that a class not in
 * the build is skipped with a log line when the routes are added at start.
 */
public final class AppRouteTable {
    /**
     * This prefix is for classes in the app's own ui package; routes into other packages spell out
     * the full name.
     */
    private static final String UI = "com.zaltefen.jalratec.ui.";

    /**
     * Each row is {path, class name}, and load reads only indexes 0 and 1. Under ARouter's path
     * convention, the first path segment (app, jalratec or chat_lib) sets the route's group.
     */
    public static final String[][] ROUTES = {
            {"/app/MainActivity", UI + "main.MainTabActivity"},
            {"/app/LoginActivity", UI + "login.LoginActivity"},
            {"/jalratec/json", "app.address.JsonSerializationService"},
            // opened by ProductOrderDetailsActivity; the class carries no @Route of its own
            {"/app/AftersaleDetailActivity", UI + "aftersale.AftersaleDetailActivity"},
            {"/app/AftersaleListActivity", UI + "aftersale.AftersaleListActivity"},
            {"/app/LaunchAftersaleActivity", UI + "aftersale.LaunchAftersaleActivity"},
            {"/app/WriteExpressActivity", UI + "aftersale.WriteExpressActivity"},
            {"/app/RefundNotReturnCommodityActivity", UI + "aftersale.RefundNotReturnCommodityActivity"},
            {"/app/RefundWithReturnCommodityActivity", UI + "aftersale.RefundWithReturnCommodityActivity"},
            {"/app/ViewAddressActivity", UI + "aftersale.ViewAddressActivity"},
            {"/app/PublishEvaluateActivity", UI + "evaluate.PublishEvaluateActivity"},
            {"/app/EvaluateListActivity", UI + "evaluate.EvaluateListActivity"},
            {"/app/EvaluateResultActivity", UI + "evaluate.EvaluateResultActivity"},
            {"/app/EvaluateDetailActivity", UI + "evaluate.EvaluateDetailActivity"},
            {"/app/RealNameCertificationActivity", UI + "certification.RealNameCertificationActivity"},
            {"/app/ShareActivity", UI + "share.ShareActivity"},
            {"/app/SettingActivity", UI + "setting.SettingActivity"},
            {"/app/MySpreadProductListActivity", UI + "order.MySpreadProductListActivity"},
            {"/app/TransactionSnapshotActivity", UI + "order.TransactionSnapshotActivity"},
            {"/app/ProductOrderDetailsActivity", UI + "order.ProductOrderDetailsActivity"},
            {"/app/MyProductListActivity", UI + "order.MyProductListActivity"},
            {"/app/ConfirmReceiveSuccessActivity", UI + "order.ConfirmReceiveSuccessActivity"},
            {"/app/LogisticsDetailsActivity", UI + "order.LogisticsDetailsActivity"},
            {"/app/MyIncomeActivity", UI + "income.MyIncomeActivity"},
            {"/app/BindPhoneNumActivity", UI + "phone.BindPhoneNumActivity"},
            {"/app/PublishNoticeActivity", UI + "fans.PublishNoticeActivity"},
            {"/chat_lib/sole_chat", "com.misavan.android.lib.chat.ui.activity.SoleChatActivity"},
            {"/chat_lib/group_chat", "com.misavan.android.lib.chat.ui.activity.GroupChatActivity"},
            {"/chat_lib/file_open", "com.misavan.android.lib.chat.ui.activity.FileOpenActivity"},
    };

    /**
     * There are no instances; the table is used only through its statics.
     */
    private AppRouteTable() {
    }

    public static void load(ARouter router) {
        for (String[] route : ROUTES) {
            try {
                // Class.forName also initializes the class, so its static initializers run here at
                // start, and an error thrown by them is not caught by the ClassNotFoundException
                // handler.
                router.addRoute(route[0], Class.forName(route[1]));
            } catch (ClassNotFoundException e) {
                // Both the path and the class name are logged, so the skipped route can be
                // identified.
                Logger.info("Router", route[0] + " skipped: " + route[1] + " is not in the build");
            }
        }
    }
}
