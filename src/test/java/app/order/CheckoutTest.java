/*
 * Walks a user through the app's screens against the stub backend and checks what the server holds
 * after each step. Setup and checks call the stub `Shop`'s handler methods directly, inside
 * `synchronized (shop)`. Setup covers cart lines, addresses and a red-packet credit; checks read
 * the cart and the orders by status. UI steps click views and then poll with `Backend.await`. The
 * RecyclerView variant lays the list out at 1080×5000 on every poll and treats thrown errors as
 * "not yet". Screens the app starts are rebuilt from the shadow's next started intent. Picked
 * results are fed back with `receiveResult`.
 */
package app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.login.LoginActivity;
import com.zaltefen.jalratec.ui.main.MainTabActivity;
import com.zaltefen.jalratec.ui.order.ConfirmOrderActivity;
import com.zaltefen.jalratec.ui.order.MyProductListActivity;
import com.zaltefen.jalratec.ui.setting.address.SelectAddressActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.framework.LoginManager;
import app.net.Backend;
import stubserver.Shop;
import stubserver.User;
import stubserver.WeChat;

/**
 * From the launcher, as a new user: log in from the cart tab, fill the cart, change a count and a
 * SKU, remove a line, check out with a picked address and the red packet, and pay (ORDER-01/02,
 * CART-01..06, START-07).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    @Test
    public void newUserLogsInFillsTheCartChecksOutAndPays() {
        Shop shop = Backend.server().shop;
        // Sets the account the stub WeChat login answers with; the test checks it on the logged-in
        // user below.
        WeChat.account = "wx-checkout";
        // `launch` returns the controller, not only the activity, so the test can pause and resume
        // the main screen later.
        ActivityController<MainTabActivity> controller = app.home.HomeTabTest.launch();
        MainTabActivity main = controller.get();

        // the cart tab asks a logged-out user to log in; the login screen signs in with WeChat
        ((ViewGroup) main.findViewById(R.id.nb_main)).getChildAt(2).performClick();
        // Idling the main looper lets the tab switch attach the cart fragment, tagged "2", before
        // `requireView` is called.
        ShadowLooper.idleMainLooper();
        View cart = main.getSupportFragmentManager().findFragmentByTag("2").requireView();
        cart.findViewById(R.id.btn_login).performClick();
        // The login screen started by the cart's button is rebuilt from the intent the app queued.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.wx_login_btn).performClick();
        // Delivers WeChat's answer to the login; the login screen finishes after that.
        Backend.weChatReturns();
        Backend.await(login::isFinishing);
        // Maps the app's token to the stub's user. Setting `shop.caller` makes the direct `Shop`
        // calls below act for that user.
        User user = shop.session(LoginManager.getInstance().getToken());
        shop.caller = user;
        assertEquals("wx-checkout", user.account);

        // two items of two shops, and one more to remove, as the item page adds them
        add("i1-1", 1);
        add("i3-1", 2);
        add("i2-1", 1);
        // Two addresses are created. The test expects 张三, created first, to be the one shown when
        // checkout opens.
        address("张三", "310000", "310100", "310104");
        address("李四", "110000", "110100", "110105");
        // Pausing and resuming the main screen makes the cart tab fetch the lines that were added
        // on the server.
        controller.pause().resume();
        RecyclerView list = cart.findViewById(R.id.recycleList);
        await(list, () -> names(list).equals(List.of("保温杯", "帆布包", "苹果 5斤")));

        // Plus on 苹果 5斤 raises its count from 2 to 3.
        row(list, "苹果 5斤").findViewById(R.id.tv_plus).performClick();
        await(list, () -> "3".equals(text(row(list, "苹果 5斤"), R.id.tv_count)));
        row(list, "保温杯").findViewById(R.id.tv_item_sku).performClick();
        // Waits until the latest dialog is the SKU picker, recognised by its `tv_address_sku`
        // view.
        Backend.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_address_sku) != null);
        android.app.Dialog sku = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Lays out the dialog's decor view, then taps the option labelled 蓝色.
        tap(layout(sku.getWindow().getDecorView()), "蓝色");
        sku.findViewById(R.id.tv_submit).performClick();
        await(list, () -> "蓝色".equals(text(row(list, "保温杯"), R.id.tv_item_sku)));
        row(list, "帆布包").findViewById(R.id.tv_delete).performClick();
        await(list, () -> names(list).equals(List.of("保温杯", "苹果 5斤")));
        // Server side, the SKU change turned "i1-1" into "i1-2" at count 1. The plus left "i3-1"
        // at 3, and the delete removed "i2-1".
        assertEquals(List.of("i1-2:1", "i3-1:3"), serverCart(shop));

        // checkout: the default address, then a picked one with its freight; the red packet is ticked
        ConfirmOrderActivity confirm = checkout(main, cart);
        View header = confirm.findViewById(R.id.rv_shop).getRootView();
        Backend.await(() -> "张三".equals(text(header, R.id.tv_receiver_name)));
        // the default address's freight is in (a pick while it is asked starts no second query)
        com.zaltefen.jalratec.ui.order.viewmodel.ConfirmOrderViewModel model = new androidx.lifecycle.ViewModelProvider(confirm)
                .get(com.zaltefen.jalratec.ui.order.viewmodel.ConfirmOrderViewModel.class);
        // Waits for the default address's freight before a new address is picked.
        Backend.await(() -> model.getExpressFeeLiveData().getValue() != null);
        tap(header, "张三");
        // Tapping the receiver's name starts the address picker for a result. The request is kept
        // so the answer can be matched to it.
        ShadowActivity.IntentForResult pick = shadowOf(confirm).getNextStartedActivityForResult();
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, pick.intent).setup().get();
        RecyclerView addresses = select.findViewById(R.id.recyclerView);
        await(addresses, () -> addresses.getChildCount() == 2);
        // Each address row shows province, city and district names, then the street line.
        assertEquals("上海市 上海市 徐汇区 路1号", text(addresses.getChildAt(0), R.id.user_address_tv));
        addresses.getChildAt(1).performClick();
        // Hands the picker's result intent back to the confirm page as `RESULT_OK`, which the page
        // treats as a new address.
        shadowOf(confirm).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        Backend.await(() -> "李四".equals(text(header, R.id.tv_receiver_name)));
        // freight to 北京: 6.00 for the first piece and 1.00 for each more, per shop
        Backend.await(() -> text(confirm.getWindow().getDecorView(), R.id.tv_total_fee).contains("162.70"));
        RecyclerView shops = confirm.findViewById(R.id.rv_shop);
        // The shop list is laid out first so the red-packet checkbox row exists before it is
        // looked up.
        CheckBox redPacket = layout(shops).findViewById(R.id.balancePayCb);
        Backend.await(redPacket::isClickable);
        redPacket.performClick();
        // The checked state is asserted right after the click. The next line types a remark into
        // the row at child index 3, and the first order's memo must carry it.
        assertTrue(redPacket.isChecked());
        ((EditText) shops.getChildAt(3).findViewById(R.id.et_remark)).setText("请周末送");

        // Buy makes an order per shop; WeChat's answer (cancelled) leaves both unpaid in 待付款
        confirm.findViewById(R.id.tv_buy).performClick();
        Backend.weChatReturns();
        Backend.await(confirm::isFinishing);
        // One order per shop: 65.0 + 97.7 = 162.7, the total shown before Buy.
        List<JsonObject> orders = orders(shop, "WAIT_PAY");
        assertEquals(2, orders.size());
        assertEquals(65.0, orders.get(0).get("actualAmount").getAsDouble(), 0.001);
        assertEquals("请周末送", orders.get(0).get("memo").getAsString());
        assertEquals(97.7, orders.get(1).get("actualAmount").getAsDouble(), 0.001);
        // The checked-out lines are gone from the server's cart.
        assertEquals(List.of(), serverCart(shop));
        assertEquals(20.0, OrderPayTest.redPacket(shop), 0.001);
        Intent pending = shadowOf(confirm).getNextStartedActivity();
        // The app opens the order centre on tab 1, where two "等待买家付款" entries are expected.
        assertEquals(1, pending.getIntExtra("tabIndex", 0));
        MyProductListActivity center = Robolectric.buildActivity(MyProductListActivity.class, pending).setup().get();
        Backend.await(() -> OrderPayTest.texts(center.getWindow().getDecorView(), "等待买家付款").size() == 2);

        // a red packet that covers the whole amount pays both orders of a checkout
        synchronized (shop) {
            // Credits 480 to the red-packet account, so 20 + 480 = 500 is available before the
            // second checkout.
            shop.book("USER_BALANCE_ACCOUNT", "I", 480, "活动红包");
        }
        add("i2-1", 1);
        add("i3-1", 1);
        controller.pause().resume();
        // After the resume, the cart shows only the two lines just added.
        await(list, () -> names(list).equals(List.of("帆布包", "苹果 5斤")));
        ConfirmOrderActivity second = checkout(main, cart);
        CheckBox covers = layout(second.findViewById(R.id.rv_shop)).findViewById(R.id.balancePayCb);
        Backend.await(covers::isClickable);
        covers.performClick();
        // ticked, then another address: the red packet shows what it takes off with the freight
        tap(second.findViewById(R.id.rv_shop).getRootView(), "张三");
        ShadowActivity.IntentForResult again = shadowOf(second).getNextStartedActivityForResult();
        SelectAddressActivity other = Robolectric.buildActivity(SelectAddressActivity.class, again.intent).setup().get();
        RecyclerView others = other.findViewById(R.id.recyclerView);
        await(others, () -> others.getChildCount() == 2);
        others.getChildAt(1).performClick();
        shadowOf(second).receiveResult(again.intent, Activity.RESULT_OK, shadowOf(other).getResultIntent());
        RecyclerView secondShops = second.findViewById(R.id.rv_shop);
        // With 李四's address, the red packet shows 81.80, the amount it takes off both orders. 500
        // − 81.80 = 418.20 remains, as checked below.
        await(secondShops, () -> text(secondShops, R.id.tv_coupon_available).contains("81.80"));
        assertEquals("红包支付（¥81.80）", text(secondShops, R.id.tv_coupon_use));
        second.findViewById(R.id.tv_buy).performClick();
        Backend.await(second::isFinishing);
        // The orders paid in full move to WAIT_DELIVERY, and both are expected there.
        assertEquals(2, orders(shop, "WAIT_DELIVERY").size());
        assertEquals(500 - 81.8, OrderPayTest.redPacket(shop), 0.001);
    }

    /** ORDER-01: on a phone the page scrolls past three shops; the remark typed in each shop's row as it comes into view goes with that shop's order. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    public void order01_eachShopKeepsItsRemarkAsThePageScrolls() {
        // Runs on a phone-sized screen, so the confirm list cannot show all three shops at once
        // and has to scroll.
        Shop shop = Backend.server().shop;
        Backend.login("wx-remarks");
        address("张三", "310000", "310100", "310104");
        // Six SKUs go into the cart before launch; the wait below expects 9 entries in the cart
        // adapter.
        for (String sku : new String[]{"i1-1", "i2-1", "i3-1", "i4-1", "i5-1", "i6-1"}) add(sku, 1);
        MainTabActivity main = app.home.HomeTabTest.launch().get();
        ((ViewGroup) main.findViewById(R.id.nb_main)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        View cart = main.getSupportFragmentManager().findFragmentByTag("2").requireView();
        RecyclerView list = cart.findViewById(R.id.recycleList);
        Backend.await(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 9);
        // Clears activities queued earlier, so the wait inside `checkout` cannot be met at once by
        // a stale intent.
        shadowOf(main).clearNextStartedActivities();
        ConfirmOrderActivity confirm = checkout(main, cart);
        RecyclerView shops = confirm.findViewById(R.id.rv_shop);
        Backend.await(() -> new androidx.lifecycle.ViewModelProvider(confirm)
                .get(com.zaltefen.jalratec.ui.order.viewmodel.ConfirmOrderViewModel.class).getExpressFeeLiveData().getValue() != null);
        List<Integer> typed = new ArrayList<>();
        // Up to 60 steps of 50 px each. Every step types into each remark row whose top is at or
        // below the list's top and whose adapter position has not been typed yet. Numbering
        // follows the order in which the rows are met.
        for (int step = 0; step < 60; step++) {
            for (int i = 0; i < shops.getChildCount(); i++) {
                View row = shops.getChildAt(i);
                int position = shops.getChildAdapterPosition(row);
                // The adapter position, not the view, is kept, because scrolled rows reuse their
                // views.
                if (row.findViewById(R.id.et_remark) != null && row.getTop() >= 0 && !typed.contains(position)) {
                    typed.add(position);
                    ((EditText) row.findViewById(R.id.et_remark)).setText("备注" + typed.size());
                }
            }
            shops.scrollBy(0, 50);
            ShadowLooper.idleMainLooper();
        }
        // One remark row per shop, three shops in all.
        assertEquals(3, typed.size());
        confirm.findViewById(R.id.tv_buy).performClick();
        Backend.weChatReturns();
        Backend.await(confirm::isFinishing);
        List<String> memos = new ArrayList<>();
        // Pairs each WAIT_PAY order's supplier with its memo, so a remark typed into the wrong
        // shop's row would show here.
        for (JsonObject order : orders(shop, "WAIT_PAY")) memos.add(order.get("supplierName").getAsString() + " " + order.get("memo").getAsString());
        assertEquals(List.of("好物小店 备注1", "鲜果园 备注2", "家居杂货铺 备注3"), memos);
    }

    /** Ticks every line and settles: the confirm page opens with them. */
    private static ConfirmOrderActivity checkout(Activity main, View cart) {
        // `setChecked(true)` and then a click ends unchecked, so a second click follows. Either
        // way the click listener runs and the box ends checked.
        CheckBox all = cart.findViewById(R.id.cb_select_all);
        all.setChecked(true);
        all.performClick();
        if (!all.isChecked()) all.performClick();
        cart.findViewById(R.id.tv_buy).performClick();
        // Waits until the Buy click has queued an activity start, then rebuilds the confirm page
        // from that intent.
        Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ConfirmOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void add(String skuId, int amount) {
        Shop shop = Backend.server().shop;
        synchronized (shop) {
            // Gson's `parseString` reads leniently, which accepts the single quotes and unquoted
            // names in this JSON.
            shop.shopCartAdd(JsonParser.parseString("{skuId:'" + skuId + "',amount:" + amount + "}").getAsJsonObject());
        }
    }

    private static void address(String name, String province, String city, String district) {
        Shop shop = Backend.server().shop;
        synchronized (shop) {
            // Each address gets the same cell number and street line; only the name and region ids
            // differ.
            shop.address_deliveryAddressCreate(JsonParser.parseString("{addressInfo:{name:'" + name + "',cell:'13800000000',provinceId:'"
                    + province + "',cityId:'" + city + "',districtId:'" + district + "',address:'路1号'}}").getAsJsonObject());
        }
    }

    /** The server's cart as "sku:amount". */
    private static List<String> serverCart(Shop shop) {
        List<String> lines = new ArrayList<>();
        synchronized (shop) {
            // Reads only the first SKU of each item, walking shop groups and their items in list
            // order.
            for (JsonElement group : shop.shopCartValidItemQuery(new JsonObject()).getAsJsonArray("list")) {
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject sku = item.getAsJsonObject().getAsJsonArray("skus").get(0).getAsJsonObject();
                    lines.add(sku.get("skuId").getAsString() + ":" + sku.get("amount").getAsInt());
                }
            }
        }
        return lines;
    }

    private static List<JsonObject> orders(Shop shop, String status) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (shop) {
            // Orders come back in the `orderSimpleClients` array of the status query.
            for (JsonElement o : shop.orderListQueryByStatus(JsonParser.parseString("{orderStatus:'" + status + "'}").getAsJsonObject()).getAsJsonArray("orderSimpleClients")) {
                found.add(o.getAsJsonObject());
            }
        }
        return found;
    }

    /** Waits, laying the list out whole as the user scrolls it, until the condition holds. */
    private static void await(RecyclerView list, java.util.function.BooleanSupplier done) {
        // Each poll lays the list out first so new data gets bound to rows. An `AssertionError`
        // from `row` or a runtime error while a row is missing counts as "not yet".
        Backend.await(() -> {
            layout(list);
            try {
                return done.getAsBoolean();
            } catch (AssertionError | RuntimeException notYet) {
                return false;
            }
        });
    }

    private static View layout(View view) {
        // Measures exactly 1080×5000 and lays the view out at that size, so a list binds rows for
        // a 5000-px tall area.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
        return view;
    }

    /** The names of the cart's item rows, top to bottom. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View line = list.getChildAt(i);
            TextView name = line.findViewById(R.id.tv_item_name);
            // Only rows with a shown item name and a count view are counted; other rows are left
            // out.
            if (name != null && name.isShown() && line.findViewById(R.id.tv_count) != null) names.add(name.getText().toString());
        }
        return names;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_item_name);
            // Returns the first shown row whose name matches.
            if (title != null && title.isShown() && name.equals(title.getText().toString())) return list.getChildAt(i);
        }
        // `await` treats this error as "not yet" and keeps polling.
        throw new AssertionError("no row " + name);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the text as a user would: the view that takes the tap is the text's or the nearest row around it. */
    private static void tap(View root, String label) {
        // Recurses over the whole tree and taps every view whose text matches. From each match it
        // walks up to the nearest view with a click listener, or to the topmost view reached.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            View tapped = root;
            while (!tapped.hasOnClickListeners() && tapped.getParent() instanceof View) tapped = (View) tapped.getParent();
            tapped.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tap(((ViewGroup) root).getChildAt(i), label);
        }
    }
}
