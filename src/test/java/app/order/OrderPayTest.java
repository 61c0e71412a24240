/*
 * Drives the order screens under Robolectric against an in-process server that Backend exposes:
 * the order tabs, the pay dialog and WeChat's answer, receipt extension and confirmation,
 * logistics, the evaluate tab, order detail with address change and refund, and transaction
 * snapshots. The helpers newOrder and shippedOrder set server state by calling Shop directly while
 * holding its monitor. The UI helpers open MyProductListActivity on a tab index and find shown
 * TextViews by substring. Waits go through Backend.await until a condition holds. Server state
 * carries over from test to test, so each helper first clears the orders that would make a
 * first-match lookup or a count ambiguous.
 */
package app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.order.ConfirmReceiveSuccessActivity;
import com.zaltefen.jalratec.ui.order.LogisticsDetailsActivity;
import com.zaltefen.jalratec.ui.item.SnapshotDetailActivity;
import com.zaltefen.jalratec.ui.order.MyProductListActivity;
import com.zaltefen.jalratec.ui.order.PaySuccessActivity;
import com.zaltefen.jalratec.ui.order.ProductOrderDetailsActivity;
import com.zaltefen.jalratec.ui.order.TransactionSnapshotActivity;
import com.zaltefen.jalratec.ui.setting.address.SelectAddressActivity;
import com.zaltefen.jalratec.wxapi.WXPayEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.net.Backend;
import app.order.api.model.OrderGoodsItem;
import app.wxapi.WxEntryActivity;
import app.wxapi.WxPayHandler;
import pay.channel.PayCallback;
import pay.channel.PayChannel;
import pay.wechat.WechatPayChannel;
import stubserver.Shop;
import stubserver.WeChat;

/** Orders and pay: the order center, paying a pending order, WeChat's answer. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    /**
     * Runs once before any test, so every test starts logged in as "wx-buyer" and shares the same
     * server state; the evaluate-tab test switches users and switches back itself.
     */
    @BeforeClass
    public static void backend() {
        Backend.login("wx-buyer");
    }

    /** A new unpaid order of one 39.90 bag, made as the confirm page would; gives its id. */
    static String newOrder() {
        Shop shop = Backend.server().shop;
        // The cancel-then-create sequence runs under the shop's monitor, so nothing else that
        // synchronizes on the same shop can interleave with it.
        synchronized (shop) {
            // Gson's parseString reads leniently, which is why these literals can use single
            // quotes and unquoted keys; pageSize 100 fetches up to 100 unpaid orders in one page.
            JsonObject pending = JsonParser.parseString("{orderStatus:'WAIT_PAY',pageSize:100}").getAsJsonObject();
            // Cancelling every leftover unpaid order makes the new order the only WAIT_PAY one,
            // which payButton's single waitPayTv lookup and the 待付款 tab assertions rely on.
            for (com.google.gson.JsonElement o : shop.orderListQueryByStatus(pending).getAsJsonArray("orderSimpleClients")) {
                shop.orderCancel(JsonParser.parseString("{orderId:'" + o.getAsJsonObject().get("orderId").getAsString() + "'}").getAsJsonObject());
            }
            // One supplier with one line of sku i2-1, count 1; the other tests expect this line to
            // show as 帆布包 at ¥39.90.
            JsonObject in = JsonParser.parseString("{deliveryAddress:{receiver:'张三',cell:'13800000000',area:'上海市徐汇区',address:'1号'},"
                    + "orderSupplierClients:[{supplierId:'s1',supplierName:'好物小店',orderGoodsClients:[{skuId:'i2-1',goodsCount:1}]}]}").getAsJsonObject();
            // The first entry of "ids" is the bare id; the order number used elsewhere is "NO"
            // followed by it.
            return shop.orderCreate(in).getAsJsonArray("ids").get(0).getAsString();
        }
    }

    /** A new order that is paid and shipped, the only one waiting for receipt; gives its id. */
    static String shippedOrder() {
        String id = newOrder();
        Shop shop = Backend.server().shop;
        synchronized (shop) {
            // Receiving every order already waiting for receipt leaves this one as the only
            // WAIT_RECEIVE order, so the first toDelayTv or confirmFinishTv on tab 3 belongs to
            // it.
            JsonObject waiting = JsonParser.parseString("{orderStatus:'WAIT_RECEIVE',pageSize:100}").getAsJsonObject();
            for (com.google.gson.JsonElement o : shop.orderListQueryByStatus(waiting).getAsJsonArray("orderSimpleClients")) {
                shop.orderReceive(JsonParser.parseString("{orderId:'" + o.getAsJsonObject().get("orderId").getAsString() + "'}").getAsJsonObject());
            }
            // orderPay takes order numbers rather than ids, hence the "NO" prefix; payment then
            // shipping moves the order onto the awaiting-receipt tab.
            shop.orderPay(JsonParser.parseString("{orderNos:['NO" + id + "']}").getAsJsonObject());
            shop.ship(id);
        }
        return id;
    }

    /**
     * The wait passes only once the latest dialog is showing and holds an okBtn, so a dialog
     * without that button, such as one still opening, is never clicked.
     */
    static void confirmDialog() {
        // Used for the confirm prompts of extend receipt, confirm receipt and cancel order; it
        // clicks the okBtn of whichever dialog is latest.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.okBtn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
    }

    public static MyProductListActivity orderCenter(int tab) {
        // The "tabIndex" extra picks the starting tab. The indices used here are 1 for 待付款, 2 for
        // orders to ship, 3 for awaiting receipt and 4 for 待评价.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyProductListActivity.class).putExtra("tabIndex", tab);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached and can report isShown.
        return Robolectric.buildActivity(MyProductListActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search that collects every TextView whose text contains the substring and which
     * isShown, meaning it and all its ancestors are visible and attached. Results come in tree
     * order, so get(0) is the first match. An empty substring matches every shown TextView.
     * RecyclerView rows exist only after a layout pass, which is why several tests measure and lay
     * out a list before searching it.
     */
    public static List<TextView> texts(View view, String text) {
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i), text));
        }
        return found;
    }

    /** The pay button of the one unpaid order, once the list shows it. */
    static View payButton(MyProductListActivity activity) {
        // findViewById returns the first waitPayTv in the tree; that is the pending order's button
        // only because newOrder leaves a single unpaid order.
        Backend.await(() -> root(activity).findViewById(R.id.waitPayTv) != null && root(activity).findViewById(R.id.waitPayTv).isShown());
        return root(activity).findViewById(R.id.waitPayTv);
    }

    static View root(MyProductListActivity activity) {
        // The decor view spans the whole window, including every ViewPager page that has been laid
        // out, not only the selected tab.
        return activity.getWindow().getDecorView();
    }

    /** The status tabs' titles are 16 sp at the phone's density (a 480 dpi test runs this). */
    public static void assertTabTitlesRead(android.app.Activity page) {
        // Finds the "全部" title inside tabView and compares its paint size with 16 sp converted
        // through the page's metrics. At xxhdpi the density is 3, so the expected size is 16 × 3 =
        // 48 px, with a 0.5 px tolerance.
        TextView title = texts(page.findViewById(R.id.tabView), "全部").get(0);
        assertEquals(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 16, page.getResources().getDisplayMetrics()), title.getPaint().getTextSize(), 0.5f);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "xxhdpi")
    public void order05_orderCenterListsPendingOrders() {
        String no = "NO" + newOrder();
        MyProductListActivity activity = orderCenter(1);
        assertTabTitlesRead(activity);
        // Searching root covers the neighbouring pages too, so the absence of 查看快照 and 退款 holds
        // across every laid-out tab, not just 待付款.
        Backend.await(() -> !texts(root(activity), "帆布包").isEmpty());
        assertTrue(texts(root(activity), "等待买家付款").size() > 0);
        assertTrue(texts(root(activity), "¥ 39.90").size() > 0);
        assertTrue(texts(root(activity), "查看快照").isEmpty() && texts(root(activity), "退款").isEmpty());
        assertTrue(no.length() > 2);
    }

    /** ORDER-05: when an unpaid order's pay countdown ends, 待付款 reloads and leaves out the order the server closed. */
    @Test
    public void order05_payCountdownEndReloadsTheList() {
        String id = newOrder();
        MyProductListActivity activity = orderCenter(1);
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.containerViewPager);
        // Taking the view of the fragment that the adapter's getItem(1) returns confines later
        // searches to the 待付款 page.
        View tabPage = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        Backend.await(() -> !texts(tabPage, "帆布包").isEmpty());
        Shop shop = Backend.server().shop;
        synchronized (shop) {
            // its pay time now ends in two seconds; the list pulled down shows that
            shop.orderMadeAgo(id, 30 * 60_000L - 2_000L);
        }
        ((com.obrorio.android.core.view.recyclerview.PullRecyclerView) tabPage.findViewById(R.id.recyclerView)).autoRefresh();
        // the countdown ticks each second of the looper's clock; once it ends the server has closed the order
        Backend.await(() -> {
            // Each poll advances the main looper's clock by one second, so the countdown ticks
            // without real waiting; after about two ticks the reload drops the closed order.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return texts(tabPage, "帆布包").isEmpty();
        });
    }

    /** The pay button asks the usable balance, the dialog pays through WeChat: cancelled there, the order stays unpaid; paid, it is paid. */
    @Test
    public void order07_payPendingOrderThroughWeChat() {
        String id = newOrder();
        Shop shop = Backend.server().shop;
        // Read before any pay attempt so the failed WeChat pay can be shown to leave the balance
        // untouched.
        double balance = redPacket(shop);
        MyProductListActivity activity = orderCenter(1);
        payButton(activity).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.toPayBtn) != null);
        // 关闭 leaves the list with no spinner over it
        ShadowDialog.getLatestDialog().findViewById(R.id.closeIv).performClick();
        ShadowLooper.idleMainLooper();
        // getShownDialogs lists every dialog shown so far, and noneMatch(isShowing) requires all
        // of them to be dismissed, progress spinners included.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        payButton(activity).performClick();
        // isShowing is checked as well because the latest dialog may still be the dismissed one
        // until the new pay dialog appears.
        Backend.await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.toPayBtn) != null);
        // Going from the button to its root view gives the dialog's whole decor, so texts searches
        // the entire dialog.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.toPayBtn).getRootView();
        assertTrue(texts(dialog, "确认支付¥").size() > 0);
        // the red packet is not ticked, so it pays nothing yet
        assertEquals("红包支付 ¥0.00", ((TextView) dialog.findViewById(R.id.tv_coupon_use)).getText().toString());
        // No approveNextPay precedes this pay, and the outcome asserted is the 支付失败 toast with the
        // order still WAIT_PAY.
        dialog.findViewById(R.id.toPayBtn).performClick();
        assertTrue(Backend.weChatReturns().isFinishing());
        Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (shop) {
            assertEquals("WAIT_PAY", shop.orderStatus(id));
            // Balance equality within 0.001 shows that the failed attempt did not touch the red
            // packet.
            assertEquals(balance, redPacket(shop), 0.001);
        }

        WeChat.approveNextPay();
        // The same dialog stays usable after the failure, so the second pay goes through the same
        // button.
        dialog.findViewById(R.id.toPayBtn).performClick();
        Backend.weChatReturns();
        // Waits on the server's status rather than the UI, since the order leaving the list could
        // have other causes.
        Backend.await(() -> {
            synchronized (shop) {
                return "WAIT_DELIVERY".equals(shop.orderStatus(id));
            }
        });
    }

    /** ORDER-04: a paid order lands on the pay success page with the amount paid; its QR code opens in the viewer and saves to a file, and 查看订单 opens the orders to ship. */
    @Test
    public void order04_paySuccessPageShowsTheAmountPaid() {
        // The id is not needed because the order is the only unpaid one and payButton finds it.
        newOrder();
        MyProductListActivity activity = orderCenter(1);
        payButton(activity).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.toPayBtn) != null);
        WeChat.approveNextPay();
        ShadowDialog.getLatestDialog().findViewById(R.id.toPayBtn).performClick();
        Backend.weChatReturns();
        Backend.await(() -> {
            // peekNextStartedActivity does not consume the intent; getNextStartedActivity below
            // takes it to build the success page.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && PaySuccessActivity.class.getName().equals(next.getComponent().getClassName());
        });
        PaySuccessActivity page = Robolectric.buildActivity(PaySuccessActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // 39.90 is the single bag's price with no other cost added.
        assertEquals("实付 ¥39.90", ((TextView) page.findViewById(R.id.pay_money_tv)).getText().toString());

        assertNotNull(((ImageView) page.findViewById(R.id.iv_qr_code)).getDrawable());
        page.findViewById(R.id.iv_qr_code).performClick();
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, preview.getAction());
        // The viewer is handed the QR image cached as qr_code.jpg in the page's external cache
        // directory.
        assertEquals(new File(page.getExternalCacheDir(), "qr_code.jpg").getPath(), preview.getData().getPath());

        // Saving is tested with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        page.findViewById(R.id.btn_save_image).performClick();
        ShadowLooper.idleMainLooper();
        // The save tap asks for a permission, which Robolectric records as an activity started for
        // result. The test grants the permission and feeds back a result carrying the platform's
        // permission-request extras.
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", storage)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
        ShadowLooper.idleMainLooper();
        View save = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Measuring and laying out the dialog's decor at 1080×800 creates and places its items so
        // that texts can find the shown "保存" row.
        save.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        save.layout(0, 0, 1080, 800);
        ((View) texts(save, "保存").get(0).getParent()).performClick();
        Backend.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("成功保存至\n"));
        // The toast's text after the "成功保存至\n" prefix is the saved file's path; equal lengths show
        // the cached QR image was copied.
        File saved = new File(String.valueOf(ShadowToast.getTextOfLatestToast()).substring("成功保存至\n".length()));
        assertEquals(new File(page.getExternalCacheDir(), "qr_code.jpg").length(), saved.length());

        page.findViewById(R.id.left_option_tv).performClick();
        Intent orders = shadowOf(page).getNextStartedActivity();
        assertEquals(MyProductListActivity.class.getName(), orders.getComponent().getClassName());
        // 查看订单 opens the order list on tab 2, the orders to ship, and finishes the success page.
        assertEquals(2, orders.getIntExtra("tabIndex", 0));
        assertTrue(page.isFinishing());
    }

    /** The user's red-packet account: what the pay dialog offers and the income tab shows. */
    static double redPacket(Shop shop) {
        // Reads the amount of the USER_BALANCE_ACCOUNT account; in
        // order07_payPendingOrderThroughWeChat it is called both with and without the shop's
        // monitor held.
        com.google.gson.JsonObject in = new com.google.gson.JsonObject();
        in.addProperty("userAccountType", "USER_BALANCE_ACCOUNT");
        return shop.userAccountAmountQuery(in).get("amount").getAsDouble();
    }

    /** A red-packet balance that covers the whole order pays it without WeChat, and the account goes down by the total. */
    @Test
    public void order07_balanceCoveringTheOrderPaysIt() {
        Shop shop = Backend.server().shop;
        double before;
        synchronized (shop) {
            // Books 80 on the balance account before the baseline is read, so the balance covers
            // the 39.90 order.
            shop.book("USER_BALANCE_ACCOUNT", "I", 80, "活动红包");
            before = redPacket(shop);
        }
        String id = newOrder();
        MyProductListActivity activity = orderCenter(1);
        payButton(activity).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.toPayBtn) != null);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.toPayBtn).getRootView();
        ((CheckBox) dialog.findViewById(R.id.balancePayCb)).setChecked(true);
        dialog.findViewById(R.id.toPayBtn).performClick();
        // Waits for any change from WAIT_PAY and then asserts the exact status, so a wrong status
        // fails with a clear mismatch instead of a timeout.
        Backend.await(() -> {
            synchronized (shop) {
                return !"WAIT_PAY".equals(shop.orderStatus(id));
            }
        });
        synchronized (shop) {
            assertEquals("WAIT_DELIVERY", shop.orderStatus(id));
            // For example, a baseline of 80.00 would drop to 40.10 after the 39.90 order.
            assertEquals(before - 39.9, redPacket(shop), 0.001);
        }
    }

    /** WeChat comes back to WXPayEntryActivity: paid reaches the channel's success, an error or a cancel its failure. */
    @Test
    public void order03_weChatAnswerReachesThePayCallback() {
        // opened with no pay pending, the entry finishes
        WxEntryActivity.setType("");
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().isFinishing());
        List<String> heard = new ArrayList<>();
        // Replaces the channel's static instance and callback so each answer is recorded in heard.
        WechatPayChannel.instance = new WechatPayChannel();
        WechatPayChannel.callback = new PayCallback() {
            public void onSuccess(PayChannel channel, String params) { heard.add("ok " + params); }
            public void onError(PayChannel channel, String params) { heard.add("error " + params); }
        };
        // Registering a WxPayHandler and setting PAY_TYPE makes the entry activity route onResp to
        // the pay handler.
        WxEntryActivity.register(WxEntryActivity.PAY_TYPE, new WxPayHandler());
        WxEntryActivity.setType(WxEntryActivity.PAY_TYPE);
        // Each code gets a fresh entry activity: success, a general error and a user cancel.
        for (int code : new int[]{BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_COMM, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            // Only getType needs overriding, to mark the response as a pay result; errCode is a
            // public field set right after.
            BaseResp resp = new BaseResp() {
                public int getType() { return ConstantsAPI.COMMAND_PAY_BY_WX; }
            };
            resp.errCode = code;
            activity.onResp(resp);
            assertTrue(activity.isFinishing());
        }
        // Order matters; both the error and the cancel reach onError with the same 支付失败 text.
        assertEquals(List.of("ok 支付成功", "error 支付失败", "error 支付失败"), heard);
    }

    /** Extending receipt hides the button on the row; the server allows one extension only. */
    @Test
    public void order10_extendReceiptOnce() {
        String id = shippedOrder();
        MyProductListActivity activity = orderCenter(3);
        // The order is the only one awaiting receipt, so the first toDelayTv on the page is its
        // button.
        Backend.await(() -> root(activity).findViewById(R.id.toDelayTv) != null && root(activity).findViewById(R.id.toDelayTv).isShown());
        root(activity).findViewById(R.id.toDelayTv).performClick();
        confirmDialog();
        Backend.await(() -> !root(activity).findViewById(R.id.toDelayTv).isShown());
        Shop shop = Backend.server().shop;
        synchronized (shop) {
            try {
                // A second extension straight on the server must throw Shop.Fail. The
                // AssertionError thrown otherwise is not caught by this catch and fails the test.
                shop.orderExtendReceive(JsonParser.parseString("{orderId:'" + id + "'}").getAsJsonObject());
                throw new AssertionError("extended twice");
            } catch (Shop.Fail once) {
                assertEquals("每笔订单只能延长一次", once.getMessage());
            }
        }
    }

    /** Confirming receipt ends the trade and opens the "交易成功" page. */
    @Test
    public void order11_confirmReceipt() {
        String id = shippedOrder();
        MyProductListActivity activity = orderCenter(3);
        Backend.await(() -> root(activity).findViewById(R.id.confirmFinishTv) != null && root(activity).findViewById(R.id.confirmFinishTv).isShown());
        root(activity).findViewById(R.id.confirmFinishTv).performClick();
        confirmDialog();
        // The fully qualified shadowOf here is the same method as the static import.
        Backend.await(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmReceiveSuccessActivity.class.getName(), next.getComponent().getClassName());
        ConfirmReceiveSuccessActivity done = Robolectric.buildActivity(ConfirmReceiveSuccessActivity.class, next).setup().get();
        assertEquals("交易成功", ((TextView) done.findViewById(R.id.result_status_tv)).getText().toString());
        Shop shop = Backend.server().shop;
        synchronized (shop) {
            assertEquals("TRADING_SUCCESS", shop.orderStatus(id));
        }
    }

    /** A shipped order shows its carrier, number and steps; one not yet shipped shows the empty view. */
    @Test
    public void order12_trackLogistics() {
        String shipped = shippedOrder();
        // Logistics are looked up by order number, which is "NO" plus the id.
        LogisticsDetailsActivity activity = logistics("NO" + shipped);
        Backend.await(() -> "顺丰速运".equals(((TextView) activity.findViewById(R.id.logisticsNameTv)).getText().toString()));
        // The tracking number shown is the order number with a fixed "SF" prefix.
        assertEquals("SFNO" + shipped, ((TextView) activity.findViewById(R.id.logisticsNoTv)).getText().toString());

        // A fresh unpaid order has no shipment, so the page shows emptyView and hides
        // deliveryLayout.
        LogisticsDetailsActivity empty = logistics("NO" + newOrder());
        Backend.await(() -> empty.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.deliveryLayout).getVisibility());
    }

    /** The 待评价 tab lists the received orders that are not evaluated yet, as a user of their own sees it. */
    @Test
    public void order05_toEvaluateTabLeavesOutEvaluatedOrders() {
        // With a separate user, only the two orders made here can appear on the 待评价 tab; the
        // finally block restores "wx-buyer" even if an assertion fails.
        Backend.login("wx-evaluates");
        try {
            Shop shop = Backend.server().shop;
            String evaluated = newOrder(), waiting = newOrder();
            synchronized (shop) {
                shop.orderMoves(evaluated, "TRADING_SUCCESS");
                shop.orderMoves(waiting, "TRADING_SUCCESS");
                // Evaluates only the first order; orderGoodsLinkId is that order's id followed by
                // "-1".
                shop.evaluateCreate(JsonParser.parseString("{objectType:'ORDER',objectId:'NO" + evaluated + "',scoreClientCreateRequests:[{score:5}],"
                        + "commentInfoCreateRequests:[{orderGoodsLinkId:'" + evaluated + "-1',content:'好'}]}").getAsJsonObject());
            }
            MyProductListActivity activity = orderCenter(4);
            Backend.await(() -> !texts(root(activity), "帆布包").isEmpty());
            // Exactly one bag row means the evaluated order is left out and the other is kept.
            assertEquals(1, texts(root(activity), "帆布包").size());
        } finally {
            Backend.login("wx-buyer");
        }
    }

    static LogisticsDetailsActivity logistics(String orderNo) {
        // Opens the logistics page with type 0 and the given order number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsDetailsActivity.class).putExtra("type", 0).putExtra("orderNo", orderNo);
        return Robolectric.buildActivity(LogisticsDetailsActivity.class, intent).setup().get();
    }

    /** Taps the order row showing the text in my orders, on the tab given, and opens the detail page the router starts. */
    static ProductOrderDetailsActivity detail(int tab, String text) {
        MyProductListActivity orders = orderCenter(tab);
        // the tab's own page: the pages beside it are laid out too and list other orders
        androidx.viewpager.widget.ViewPager pager = orders.findViewById(R.id.containerViewPager);
        View tabPage = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        Backend.await(() -> !texts(tabPage, text).isEmpty());
        View row = texts(tabPage, text).get(0);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // The detail page is started through the application, so its intent is taken from the
        // application's shadow rather than the list activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ProductOrderDetailsActivity page = Robolectric.buildActivity(ProductOrderDetailsActivity.class, next).setup().get();
        // Returns only after the detail adapter holds data, so callers can read rows at once.
        Backend.await(() -> page.getAdapter() != null && !page.getAdapter().getData().isEmpty());
        return page;
    }

    /** ORDER-06 and ORDER-08: the order opened from my orders shows its detail; "取消订单" then "放弃" closes it on the server and the page. */
    @Test
    public void order06_08_detailThenCancelUnpaidOrder() {
        String id = newOrder();
        ProductOrderDetailsActivity activity = detail(1, "帆布包");
        View page = activity.getWindow().getDecorView();
        Backend.await(() -> !texts(page, "等待买家付款").isEmpty());
        assertTrue(texts(page, "上海市徐汇区1号").size() > 0);
        // The first adapter item is the order's goods line, typed OrderGoodsItem.
        assertEquals("帆布包", ((OrderGoodsItem) activity.getAdapter().getData().get(0)).goodsTitle);
        assertTrue(((OrderGoodsItem) activity.getAdapter().getData().get(0)).goodsMainPicUrl.endsWith("images/i2-picture"));
        RecyclerView rows = ((com.obrorio.android.core.view.recyclerview.PullRecyclerView) activity.findViewById(R.id.orderInfoRecyclerView)).getRecyclerView();
        // A 1080×4000 layout pass creates the detail rows so that their visibilities can be read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        assertEquals(View.GONE, activity.findViewById(R.id.logisticsShowLayout).getVisibility());
        // An unpaid order hides its snapshot, pay time, delivery and receipt rows.
        for (int row : new int[]{R.id.snapshotLayout, R.id.payTimeLayout, R.id.deliveryLayout, R.id.receiveLayout}) assertEquals(View.GONE, rows.findViewById(row).getVisibility());
        activity.findViewById(R.id.cancelTv).performClick();
        confirmDialog();
        // The page turns to 交易关闭 once the confirmed cancel succeeds.
        Backend.await(() -> !texts(page, "交易关闭").isEmpty());
        Shop shop = Backend.server().shop;
        synchronized (shop) {
            assertEquals("TRADING_CLOSE", shop.orderStatus(id));
        }
    }

    /** ORDER-06: an unpaid order's detail takes another address with its freight, then pays it on the pay success page; a paid line offers its refund. */
    @Test
    public void order06_detailChangesAddressThenPays() {
        String id = newOrder();
        Shop shop = Backend.server().shop;
        synchronized (shop) {
            // Adds a second address for the buyer so the selection list has a row to pick.
            shop.address_deliveryAddressCreate(JsonParser.parseString("{addressInfo:{name:'王五',cell:'13700000000',provinceId:'110000',cityId:'110100',districtId:'110105',address:'路3号'}}").getAsJsonObject());
        }
        ProductOrderDetailsActivity activity = detail(1, "帆布包");
        View page = activity.getWindow().getDecorView();
        Backend.await(() -> activity.findViewById(R.id.updateAddressTv).isShown());
        activity.findViewById(R.id.updateAddressTv).performClick();
        // The change-address tap starts SelectAddressActivity for result; the test builds that
        // activity from the recorded intent.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, pick.intent).setup().get();
        View list = select.findViewById(R.id.recyclerView);
        Backend.await(() -> {
            // Measure and layout run inside the poll because the rows arrive with the data, so
            // each check lays them out again.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return !texts(list, "王五").isEmpty();
        });
        View row = texts(list, "王五").get(0);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // Clicking the row sets the picker's result, which is handed back to the detail page as an
        // OK result.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        Backend.await(() -> !texts(page, "北京市北京市朝阳区路3号").isEmpty());
        assertEquals("地址修改成功", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.waitPayTv).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.toPayBtn) != null);
        WeChat.approveNextPay();
        ShadowDialog.getLatestDialog().findViewById(R.id.toPayBtn).performClick();
        Backend.weChatReturns();
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent paid = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), paid.getComponent().getClassName());
        // 45.90 − 39.90 = 6.00, the freight added for the new address.
        assertEquals("45.90", paid.getStringExtra(PaySuccessActivity.extraTotalAmountKey));
        // Once paid, the pay button is no longer shown.
        Backend.await(() -> !activity.findViewById(R.id.waitPayTv).isShown());
        synchronized (shop) {
            assertEquals("WAIT_DELIVERY", shop.orderStatus(id));
        }

        // paid and not shipped: the line's 退款 asks for a refund without a return
        RecyclerView rows = ((com.obrorio.android.core.view.recyclerview.PullRecyclerView) activity.findViewById(R.id.orderInfoRecyclerView)).getRecyclerView();
        Backend.await(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 4000);
            return !texts(rows, "退款").isEmpty();
        });
        assertTrue(texts(rows, "查看快照").isEmpty());
        texts(rows, "退款").get(0).performClick();
        Intent refund = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A paid, not yet shipped line opens the refund-without-return page for this order number.
        assertEquals("com.zaltefen.jalratec.ui.aftersale.RefundNotReturnCommodityActivity", refund.getComponent().getClassName());
        assertEquals("NO" + id, refund.getStringExtra("orderNo"));
    }

    /** ORDER-06: a shipped order's detail extends the receipt once, opens its logistics, and confirming receipt opens the "交易成功" page. */
    @Test
    public void order06_detailExtendsThenConfirmsReceipt() {
        String id = shippedOrder();
        // Tab 3 holds the only order awaiting receipt, the one shippedOrder made.
        ProductOrderDetailsActivity activity = detail(3, "帆布包");
        Backend.await(() -> activity.findViewById(R.id.toDelayTv).isShown());
        activity.findViewById(R.id.toDelayTv).performClick();
        confirmDialog();
        // The extend button hides after the server accepts the one allowed extension.
        Backend.await(() -> !activity.findViewById(R.id.toDelayTv).isShown());
        activity.findViewById(R.id.lookLogisticsTv).performClick();
        Intent logistics = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LogisticsDetailsActivity.class.getName(), logistics.getComponent().getClassName());
        // The logistics page gets the order number rather than the bare id.
        assertEquals("NO" + id, logistics.getStringExtra("orderNo"));
        activity.findViewById(R.id.confirmFinishTv).performClick();
        confirmDialog();
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Confirming receipt opens the trade-success page and moves the order to TRADING_SUCCESS
        // on the server.
        assertEquals(ConfirmReceiveSuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Shop shop = Backend.server().shop;
        synchronized (shop) {
            assertEquals("TRADING_SUCCESS", shop.orderStatus(id));
        }
    }

    /** ORDER-13, ORDER-14: a paid order's detail opens its snapshot list, and a line there the snapshot of what was bought, at its price. */
    @Test
    public void order13_14_snapshotListThenOneSnapshot() {
        // A shipped order is a paid one, so its detail offers the snapshot row.
        shippedOrder();
        ProductOrderDetailsActivity activity = detail(3, "帆布包");
        RecyclerView rows = ((com.obrorio.android.core.view.recyclerview.PullRecyclerView) activity.findViewById(R.id.orderInfoRecyclerView)).getRecyclerView();
        // Without this layout pass the snapshot row would not exist for findViewById.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        View snapshots = rows.findViewById(R.id.snapshotLayout);
        Backend.await(() -> snapshots.getVisibility() == View.VISIBLE);
        snapshots.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TransactionSnapshotActivity list = Robolectric.buildActivity(TransactionSnapshotActivity.class, next).setup().get();
        RecyclerView lines = list.findViewById(R.id.snapshotRecyclerview);
        // Lays out only after the list has items, so the rows are created from data.
        Backend.await(() -> lines.getAdapter().getItemCount() > 0);
        lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 1080, 1920);
        // Snapshot lines show the bag but offer no refund.
        assertTrue(texts(lines, "帆布包").size() > 0 && texts(lines, "退款").isEmpty());
        texts(lines, "查看快照").get(0).performClick();
        // The snapshot page is built from the intent the list page started.
        SnapshotDetailActivity snapshot = Robolectric.buildActivity(SnapshotDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView detail = snapshot.findViewById(R.id.rv_snapshot_detail);
        Backend.await(() -> detail.getAdapter().getItemCount() > 0);
        detail.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        detail.layout(0, 0, 1080, 3000);
        assertTrue(texts(detail, "帆布包").size() > 0);
        // The snapshot keeps the spec text 大号 and the ¥39.90 price the order was placed at.
        assertTrue(texts(detail, "大号").size() > 0);
        assertTrue(texts(detail, "¥39.90").size() > 0);
    }
}
