/*
 * Opens the item page for a given item id against the stub backend and checks what it shows and
 * where its rows and buttons lead. Those destinations are the SKU selector dialog, the cart and
 * its badge count, buy now into the confirm-order page, the address picker, the properties list,
 * the album video, customer service and the reviews page. Shared helpers open a page and wait
 * until its list has rows, lay views out at 1080 by 5000 so rows further down exist, read text by
 * id from an activity or a dialog, and repeat a tap until a dialog shows. Tests that change the
 * stub shop's orders, addresses or reviews do so under a lock on the shop object. Next pages are
 * built from the intent the shadow recorded, and activity results are delivered by hand.
 */
package com.zaltefen.jalratec.ui.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import static org.robolectric.Shadows.shadowOf;

import com.google.android.material.tabs.TabLayout;
import com.obrorio.android.core.view.recyclerview.PullRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltefen.jalratec.server.CustomerSystemActivity;
import com.zaltefen.jalratec.ui.evaluate.EvaluateListActivity;
import com.zaltefen.jalratec.ui.login.LoginActivity;
import com.zaltefen.jalratec.ui.order.ConfirmOrderActivity;
import com.zaltefen.jalratec.ui.setting.address.SelectAddressActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.evaluate.model.CommentList;
import app.framework.LoginManager;
import app.net.Backend;
import app.order.OrderPayTest;
import app.ui.recycler.EmptyQuickAdapter;
import stubserver.Shop;
import stubserver.User;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.widget.BadgeView;
import com.zaltefen.jalratec.widget.DetailVideoPlayer;
import com.zaltefen.jalratec.widget.ShopcartCountView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import app.media.player.SoundManager;

/**
 * The item page opened the way the home feed opens it (ItemDetailActivity.createIntent), against
 * the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailScreenTest {

    /**
     * Backend.server() is touched once before any test, so the stub server exists before the first
     * page asks it for data.
     */
    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    private static Activity open(String itemId) throws Exception {
        // setup() runs through resume, but the page's data arrives later, hence the wait on the
        // adapter.
        Activity activity = Robolectric.buildActivity(ItemDetailActivity.class, ItemDetailActivity.createIntent(itemId)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_item);
        // At least one row means the list has been filled from the server's answer.
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        // A 5000-pixel height lays out rows further down the page, such as the SKU, address and
        // properties rows, so they can be found by id.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return activity;
    }

    /** Taps a bottom-bar button until its SKU dialog shows (the bar is ready once its own data came). */
    private static void tapForDialog(View button) {
        // The click sits inside the condition, so it is repeated on every check until the latest
        // dialog is showing.
        Backend.await(() -> {
            button.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
    }

    /**
     * The same 1080 by 5000 layout as open, for dialogs and pages whose rows must exist before a
     * lookup; it returns the view so calls can chain.
     */
    private static View layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
        return view;
    }

    private static String text(Object root, int id) {
        // Activity and Dialog share no findViewById supertype, so the root is cast by kind; any
        // other object throws ClassCastException, and a missing id gives a NullPointerException.
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((Dialog) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    @Test
    public void item01_showsNamePriceAndSpecRow() throws Exception {
        // The prices are checked with contains, so any sign or decimals around 59 and 79 still
        // pass.
        Activity activity = open("i1");
        assertEquals("保温杯", text(activity, R.id.tv_item_name));
        assertTrue(text(activity, R.id.tv_price_actual).contains("59"));
        assertTrue(text(activity, R.id.tv_price_virtual).contains("79"));
        assertEquals("请选择规格", text(activity, R.id.tv_sku));
    }

    @Test
    public void item02_skuRowOpensTheSelectorOnTheFirstSkuInStock() throws Exception {
        Activity activity = open("i1");
        // For i1 a single click opens the dialog, so the latest dialog is read straight after it.
        activity.findViewById(R.id.ll_sku).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(text(dialog, R.id.tv_address_sku).contains("红色"));
        assertEquals("库存5件", text(dialog, R.id.tv_stock));
    }

    /** ITEM-02: the item's SKU attribute is named, its chips show their values alone, and a SKU of another price shows that price in the selector. */
    @Test
    public void item02_anotherSkuShowsItsOwnPrice() throws Exception {
        Activity activity = open("i5");
        tapForDialog(activity.findViewById(R.id.ll_sku));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The price is matched on its ending, so any prefix before 15 does not matter.
        assertTrue(text(dialog, R.id.tv_price).endsWith("15"));
        // The chip is found by its text and then walked up to the nearest ancestor with a click
        // listener, since the text view itself may not hold one.
        View tapped = OrderPayTest.texts(layout(dialog.getWindow().getDecorView()), "浴巾").get(0);
        while (!tapped.hasOnClickListeners()) tapped = (View) tapped.getParent();
        // the chip shows its value alone
        assertEquals(1, OrderPayTest.texts(tapped, "").size());
        // Picking that value switches the shown price from 15 to 39.
        tapped.performClick();
        assertTrue(text(dialog, R.id.tv_price).endsWith("39"));
        assertEquals("款式", text(dialog, R.id.tv_sku_title));
        assertTrue(text(dialog, R.id.tv_address_sku).contains("浴巾"));
    }

    /** ITEM-03: a sold-out value takes no tap; the picked value, price and stock stay. */
    @Test
    public void item03_soldOutValueTakesNoTap() throws Exception {
        // A user of its own for the order placed below.
        Backend.login("wx-sellout");
        Shop shop = Backend.server().shop;
        String order;
        synchronized (shop) {
            // Ordering 30 of i5-2 directly in the shop leaves that SKU with no stock when the page
            // loads; the order id is kept so it can be cancelled.
            order = shop.orderCreate(JsonParser.parseString("{deliveryAddress:{receiver:'张三',cell:'13800000000',area:'上海市徐汇区',address:'1号'},"
                    + "orderSupplierClients:[{supplierId:'s3',supplierName:'家居杂货铺',orderGoodsClients:[{skuId:'i5-2',goodsCount:30}]}]}")
                    .getAsJsonObject()).getAsJsonArray("ids").get(0).getAsString();
        }
        // Everything after the order runs inside try, so finally cancels the order even when an
        // assert fails.
        try {
            Activity activity = open("i5");
            tapForDialog(activity.findViewById(R.id.ll_sku));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog's decor view is laid out so the chip has real positions for the touch
            // below.
            View window = layout(dialog.getWindow().getDecorView());
            // a finger on the chip's text, through the window
            float x = 1, y = 1;
            // x and y start at 1 and add each ancestor's left and top up to the window, giving a
            // point one pixel inside the chip's text in window coordinates; a real touch is used
            // instead of performClick so that a chip that refuses taps can do so.
            for (View v = OrderPayTest.texts(window, "浴巾").get(0); v != window; v = (View) v.getParent()) {
                x += v.getLeft();
                y += v.getTop();
            }
            // DOWN then UP at the same time and place form a tap, and both share one down time, as
            // the events of a gesture do.
            long now = SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                window.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
            }
            // Runs anything the touch posted before the checks.
            ShadowLooper.idleMainLooper();
            assertTrue(text(dialog, R.id.tv_address_sku).contains("面巾"));
            assertTrue(text(dialog, R.id.tv_price).endsWith("15"));
            assertEquals("库存30件", text(dialog, R.id.tv_stock));
        } finally {
            synchronized (shop) {
                // Cancelled under the same lock as the create.
                shop.orderCancel(JsonParser.parseString("{orderId:'" + order + "'}").getAsJsonObject());
            }
        }
    }

    @Test
    public void item03_addToCartShowsTheCountTheServerHolds() throws Exception {
        // Logged in as wx-buyer; the cart count read from the shop below belongs to this user.
        Backend.login("wx-buyer");
        Activity activity = open("i2");
        assertEquals("加入购物车", ((TextView) activity.findViewById(R.id.tv_add_to_shopcart)).getText().toString());
        assertEquals("加入购物车成功", addToCart(activity, 1));
        // back up the page, the 规格 row shows the SKU added
        layout(activity.findViewById(R.id.rv_item));
        assertEquals("大号", text(activity, R.id.tv_sku));
        JsonObject query = new JsonObject();
        query.addProperty("id", "i2");
        // The count is read straight from the stub shop's item query for i2, so the badge must
        // match what the server holds, not a count the page keeps.
        int count = Backend.server().shop.itemDetailQuery(query).getAsJsonObject("itemDetail").get("shopCartItemCount").getAsInt();
        // BadgeView's text field is read directly.
        assertEquals(String.valueOf(count), ((BadgeView) activity.findViewById(R.id.tv_shopcart_count)).text);
        // A count of 10 gets the server's error toast instead.
        assertEquals("库存不足或数量有误", addToCart(activity, 10));
    }

    /** Adds the dialog's SKU in the given count, and gives the one toast that the answer brings. */
    private static String addToCart(Activity activity, int count) {
        // The count view's value is set directly rather than stepped up by taps.
        tapForDialog(activity.findViewById(R.id.tv_add_to_shopcart));
        ((ShopcartCountView) ShadowDialog.getLatestDialog().findViewById(R.id.view_count)).setCount(count);
        // The toast count is taken before submit, so the wait and assert count only toasts caused
        // by this submit; exactly one more means the answer was not toasted twice.
        int toasts = ShadowToast.shownToastCount();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        Backend.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        return ShadowToast.getTextOfLatestToast();
    }

    /** ITEM-04: buy now takes the chosen SKU and count to the confirm-order page (ORDER-01: no address yet, no progress left showing). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    public void item04_buyNowOpensConfirmOrderWithTheSku() throws Exception {
        Backend.login("wx-buyer");
        Activity activity = open("i1");
        // on a 360 dp phone the bottom bar's 加入购物车 and 立即购买 have room for their labels, on one line
        assertEquals(1, ((TextView) activity.findViewById(R.id.tv_add_to_shopcart)).getLineCount());
        assertEquals(1, ((TextView) activity.findViewById(R.id.tv_buy)).getLineCount());
        tapForDialog(activity.findViewById(R.id.tv_buy));
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.view.ViewGroup count = dialog.findViewById(R.id.view_count);
        // The count view's last child is tapped once, taking the count to 2, which the confirm
        // page then shows as 共2件.
        count.getChildAt(count.getChildCount() - 1).performClick();
        dialog.findViewById(R.id.tv_submit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only create is run first, so the view model can be fetched and its address value
        // captured before start and resume.
        org.robolectric.android.controller.ActivityController<ConfirmOrderActivity> controller = Robolectric.buildActivity(ConfirmOrderActivity.class, next).create();
        ConfirmOrderActivity confirm = controller.get();
        com.zaltefen.jalratec.ui.order.viewmodel.ConfirmOrderViewModel model = new androidx.lifecycle.ViewModelProvider(confirm)
                .get(com.zaltefen.jalratec.ui.order.viewmodel.ConfirmOrderViewModel.class);
        // The wait below compares identity, so it ends on any new value, even an empty list.
        Object addressesBefore = model.getAddressState().getAddressLiveData().getValue();
        // Runs the rest of the lifecycle that setup() would have run after create.
        controller.start().postCreate(null).resume().visible();
        View page = confirm.getWindow().getDecorView();
        Backend.await(() -> !OrderPayTest.texts(page, "保温杯").isEmpty());
        assertTrue(OrderPayTest.texts(page, "红色").size() > 0);
        assertTrue(OrderPayTest.texts(page, "共2件").size() > 0);
        // ORDER-01: with no address in the book yet, the page asks for one, with no progress left over it
        Backend.await(() -> model.getAddressState().getAddressLiveData().getValue() != addressesBefore);
        // Idles so the empty-address view and the progress dialogs settle after the value changes.
        ShadowLooper.idleMainLooper();
        assertTrue(confirm.findViewById(R.id.tv_address_empty).isShown());
        // Every dialog shown is checked; a ProgressDialog passes only if it is no longer showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(!(shown instanceof android.app.ProgressDialog) || !shown.isShowing());
        }
    }

    /** ITEM-05: the address row picks another address for the page (the 规格 row keeps the SKU added), and buy-now sends the goods there. */
    @Test
    public void item05_addressRowPicksTheDeliveryAddress() throws Exception {
        // A user of its own with two addresses created directly in the shop; the first is marked
        // default, so the page opens on it.
        Backend.login("wx-mover");
        Shop shop = Backend.server().shop;
        synchronized (shop) {
            shop.address_deliveryAddressCreate(JsonParser.parseString("{addressInfo:{name:'张三',cell:'13800000000',provinceId:'310000',cityId:'310100',districtId:'310104',address:'路1号',defaulted:true}}").getAsJsonObject());
            shop.address_deliveryAddressCreate(JsonParser.parseString("{addressInfo:{name:'李四',cell:'13900000000',provinceId:'110000',cityId:'110100',districtId:'110105',address:'路2号'}}").getAsJsonObject());
        }
        Activity activity = open("i1");
        // The receiver name, then the names for the region ids given above, joined by dashes.
        assertEquals("张三 上海市-上海市-徐汇区", text(activity, R.id.tv_address));
        // A SKU is added first, so the SKU row holds a pick that must survive the address change.
        addToCart(activity, 1);
        layout(activity.findViewById(R.id.rv_item)).findViewById(R.id.ll_address).performClick();
        // The address row starts the picker for a result; the request is taken from the shadow and
        // the picker is built from its intent.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, pick.intent).setup().get();
        RecyclerView addresses = select.findViewById(R.id.recyclerView);
        // Laid out again on each check until both addresses have rows; child 1 is the second
        // address, 李四.
        Backend.await(() -> ((RecyclerView) layout(addresses)).getChildCount() == 2);
        addresses.getChildAt(1).performClick();
        // Robolectric does not route the picker's result back by itself, so it is delivered to the
        // item page together with the picker's result intent.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // Laid out again so the rows show the new address before they are read.
        layout(activity.findViewById(R.id.rv_item));
        assertEquals("李四 北京市-北京市-朝阳区", text(activity, R.id.tv_address));
        assertEquals("红色", text(activity, R.id.tv_sku));

        tapForDialog(activity.findViewById(R.id.tv_buy));
        // Submitted as soon as the dialog shows, with the count as it stands.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View page = confirm.getWindow().getDecorView();
        Backend.await(() -> !OrderPayTest.texts(page, "保温杯").isEmpty());
        // The confirm page takes the receiver from the picked address, not from the default.
        assertEquals("李四", text(confirm, R.id.tv_receiver_name));
    }

    /** ITEM-06: the properties row lists each property's name, and opens them with their values. */
    @Test
    public void item06_propertiesRowOpensNamesAndValues() throws Exception {
        Activity activity = open("i1");
        // The row joins the property names with a space.
        assertEquals("材质 容量", text(activity, R.id.tv_prop));
        activity.findViewById(R.id.ll_prop).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_prop);
        layout(list);
        // Two properties give two rows once laid out; the second one is 容量 with 500ml.
        assertEquals(2, list.getChildCount());
        assertEquals("容量", ((TextView) list.getChildAt(1).findViewById(R.id.tv_prop_key)).getText().toString());
        assertEquals("500ml", ((TextView) list.getChildAt(1).findViewById(R.id.tv_prop_value)).getText().toString());
        dialog.findViewById(R.id.btn_close).performClick();
        assertTrue(!dialog.isShowing());
    }

    /** VID-05: the album opens on the item's video, its cover (a frame of the video) in place, asking to play; the sound button turns the sound on, then off. */
    @Test
    public void vid05_albumVideoWithItsCover() throws Exception {
        Activity activity = open("i2");
        DetailVideoPlayer player = activity.findViewById(R.id.video_player);
        assertEquals(GSYVideoView.CURRENT_STATE_PREPAREING, player.getCurrentState());
        // The cover container holds a single ImageView cropped to fill.
        ViewGroup cover = player.findViewById(R.id.thumb);
        assertTrue(cover.isShown());
        assertEquals(1, cover.getChildCount());
        assertEquals(ImageView.ScaleType.CENTER_CROP, ((ImageView) cover.getChildAt(0)).getScaleType());
        // the cover is the frame of the video the server serves
        Backend.await(() -> ((ImageView) cover.getChildAt(0)).getDrawable() != null);
        // Each tap flips the app-wide SoundManager mute flag: the first tap clears it, the second
        // sets it again.
        player.findViewById(R.id.volume).performClick();
        assertEquals(false, SoundManager.getInstance().isNeedMute());
        player.findViewById(R.id.volume).performClick();
        assertEquals(true, SoundManager.getInstance().isNeedMute());
    }

    /** ITEM-07 and CS-01: the bottom bar opens the cart, and the shop's customer service about this item once logged in. */
    @Test
    public void item07_cs01_bottomBarOpensCartAndCustomerService() throws Exception {
        // login returns the stub user, whose id the customer-service page must name.
        User user = Backend.login("wx-buyer");
        // Two items from two shops, i3 of s2 and i1 of s1, so the page must name each item's own
        // shop.
        for (String[] item : new String[][]{{"i3", "s2"}, {"i1", "s1"}}) {
            Activity activity = open(item[0]);
            activity.findViewById(R.id.tv_shopcart).performClick();
            // Only the started intent's class is checked; the cart page itself is not built.
            assertEquals(ShopcartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            activity.findViewById(R.id.btn_service).performClick();
            Intent service = shadowOf(activity).getNextStartedActivity();
            assertEquals(CustomerSystemActivity.class.getName(), service.getComponent().getClassName());
            // CS-01: the service's page the web view opens names the shop, the item and the user
            CustomerSystemActivity chat = Robolectric.buildActivity(CustomerSystemActivity.class, service).setup().get();
            // Waits until the web view's shadow records a loaded URL, then fetches that URL from
            // the stub server over HTTP and reads the page as UTF-8.
            Backend.await(() -> shadowOf(chat.webView).getLastLoadedUrl() != null);
            HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(chat.webView).getLastLoadedUrl()).openConnection();
            String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("店铺 " + item[1]) && html.contains("商品 " + item[0]) && html.contains("用户 " + user.id));
        }
        // The stub server answers an unknown service path with 403.
        assertEquals(403, ((HttpURLConnection) new URL(Backend.server().url() + "kf/unknown").openConnection()).getResponseCode());

        // With the token cleared, the service button must lead to login instead.
        LoginManager.getInstance().setToken(null);
        Activity activity = open("i3");
        activity.findViewById(R.id.btn_service).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** An order of one SKU that the user received and reviewed, with the given pictures. */
    private static void reviewed(String skuId, String content, String... imageIds) {
        // Runs one order through create, pay, ship and receive, then posts a review with score 5,
        // all under the shop's lock.
        Shop shop = Backend.server().shop;
        synchronized (shop) {
            String id = shop.orderCreate(JsonParser.parseString("{deliveryAddress:{receiver:'张三',cell:'13800000000',area:'上海市徐汇区',address:'1号'},"
                    + "orderSupplierClients:[{supplierId:'s1',supplierName:'好物小店',orderGoodsClients:[{skuId:'" + skuId + "',goodsCount:1}]}]}")
                    .getAsJsonObject()).getAsJsonArray("ids").get(0).getAsString();
            // Payment is made by order number, "NO" followed by the id, and the review's objectId
            // uses the same form.
            shop.orderPay(JsonParser.parseString("{orderNos:['NO" + id + "']}").getAsJsonObject());
            shop.ship(id);
            shop.orderReceive(JsonParser.parseString("{orderId:'" + id + "'}").getAsJsonObject());
            JsonObject comment = new JsonObject();
            // The order's first goods line is the order id followed by -1.
            comment.addProperty("orderGoodsLinkId", id + "-1");
            comment.addProperty("content", content);
            // The image ids become a JSON array, which is empty when none are given.
            comment.add("imageIds", new Gson().toJsonTree(imageIds));
            JsonObject in = JsonParser.parseString("{objectType:'ORDER',objectId:'NO" + id + "',scoreClientCreateRequests:[{score:5}]}").getAsJsonObject();
            in.add("commentInfoCreateRequests", new JsonArray());
            in.getAsJsonArray("commentInfoCreateRequests").add(comment);
            shop.evaluateCreate(in);
        }
    }

    /** EV-04: the newest review's "all" opens the item's reviews; the pictures tab keeps those with pictures; on a 360 dp phone the bottom bar's buttons keep their labels on one line. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    public void ev04_itemReviewsAllAndWithPictures() throws Exception {
        Backend.login("wx-buyer");
        JsonObject album = new JsonObject();
        album.addProperty("id", "i1");
        Backend.server().shop.itemAlbumQuery(album);
        reviewed("i1-1", "保温很好", "i1-picture");
        reviewed("i1-2", "颜色正");
        Activity activity = open("i1");
        // Two reviews give 2 in the heading.
        assertEquals("商品评价（2）", text(activity, R.id.tv_comment_count));
        activity.findViewById(R.id.tv_all_comment).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        EvaluateListActivity reviews = Robolectric.buildActivity(EvaluateListActivity.class, next).setup().get();
        // The pull list wraps a RecyclerView whose adapter holds the loaded reviews.
        RecyclerView list = ((PullRecyclerView) reviews.findViewById(R.id.recyclerView)).getRecyclerView();
        EmptyQuickAdapter<?> adapter = (EmptyQuickAdapter<?>) list.getAdapter();
        Backend.await(() -> adapter.getData().size() == 2);
        TabLayout tabs = reviews.findViewById(R.id.tabLayout);
        // Tab 1 keeps only reviews with pictures, so of the two only the one made with i1-picture
        // stays.
        tabs.getTabAt(1).select();
        Backend.await(() -> adapter.getData().size() == 1);
        assertEquals("保温很好", ((CommentList.CommentInfo) adapter.getData().get(0)).content);
        // The reviews page has its own bottom bar, with the same button ids as the item page.
        for (int button : new int[]{R.id.tv_add_to_shopcart, R.id.tv_buy}) assertEquals(1, ((TextView) reviews.findViewById(button)).getLineCount());
    }

    /** The reviews page's bottom bar (its own detail load, then each update) adds to the cart with one toast, as the item page does. */
    @Test
    public void ev04_addToCartFromTheReviewsPageToastsOnce() throws Exception {
        Backend.login("wx-buyer");
        // Opens the reviews page through ARouter with a shop id and item id, not from the item
        // page.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/EvaluateListActivity")
                .withString("shopId", "s1").withString("itemId", "i2").navigation();
        // Navigating without a context starts the activity from the application, so the intent is
        // taken from the application's shadow.
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EvaluateListActivity reviews = Robolectric.buildActivity(EvaluateListActivity.class, next).setup().get();
        // The same helper as on the item page requires exactly one toast.
        assertEquals("加入购物车成功", addToCart(reviews, 1));
    }
}
