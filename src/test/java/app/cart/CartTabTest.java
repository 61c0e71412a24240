package app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.main.PurchasecarFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.home.HomeTabTest;
import app.net.Backend;
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup.ShopCartItem;
import stubserver.Shop;

/** The cart tab as the user sees it, from the launcher: its rows are the lines the server holds. */
@RunWith(RobolectricTestRunner.class)
public class CartTabTest {

    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    /** Each test is a new user, with an empty cart. */
    @Before
    public void login() {
        Backend.login("wx-cart-tab-" + System.nanoTime());
    }

    /** The launcher's main screen on the cart tab. */
    static PurchasecarFragment cartTab() {
        FragmentActivity main = HomeTabTest.launch().get();
        ((android.view.ViewGroup) main.findViewById(R.id.nb_main)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        return (PurchasecarFragment) main.getSupportFragmentManager().findFragmentByTag("2");
    }

    static BaseQuickAdapter<?, ?> rows(PurchasecarFragment cart) {
        RecyclerView list = cart.requireView().findViewById(R.id.recycleList);
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** The sku ids of the cart lines the tab shows, in order. */
    static List<String> lines(PurchasecarFragment cart) {
        List<String> skus = new ArrayList<>();
        for (Object row : rows(cart).getData()) {
            if (row instanceof ShopCartItem) skus.add(((ShopCartItem) row).skus.get(0).skuId);
        }
        return skus;
    }

    static void add(String skuId, int amount) {
        Shop shop = Backend.server().shop;
        JsonObject in = new JsonObject();
        in.addProperty("skuId", skuId);
        in.addProperty("amount", amount);
        synchronized (shop) {
            shop.shopCartAdd(in);
        }
    }

    private PurchasecarFragment cart;

    /** CART-01/05/06: the lines stay through the first load, a refresh and a load-more; no lone invalid header. */
    @Test
    public void cart01_linesStayThroughRefreshAndLoadMore() {
        add("i1-1", 1);
        add("i3-1", 2);
        cart = cartTab();
        Backend.await(() -> lines(cart).size() == 2);
        settle();
        assertEquals(List.of("i1-1", "i3-1"), lines(cart));
        assertEquals(0, countTitles(cart));
        // each line shows its item's picture
        Backend.await(() -> ((android.widget.ImageView) row("保温杯").findViewById(R.id.iv_item)).getDrawable() != null);

        cart.onRefresh(true);
        settle();
        assertEquals(List.of("i1-1", "i3-1"), lines(cart));
        assertEquals(0, countTitles(cart));
    }

    /** CART-01: the tab made logged out shows the cart of a user who logged in since, on the first tap back to it. */
    @Test
    public void cart01_shownAgainAfterLogin() {
        app.framework.LoginManager.getInstance().setToken(null);
        cart = cartTab();
        android.view.ViewGroup bar = cart.requireActivity().findViewById(R.id.nb_main);
        bar.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        login();
        add("i1-1", 1);
        bar.getChildAt(2).performClick();
        Backend.await(() -> lines(cart).size() == 1);
    }

    /** CART-02/03/04: a count, a SKU (the line shows its spec and keeps its amount; the dialog starts on it) and a removal, each as the server holds it. */
    @Test
    public void cart02_03_04_countSkuAndRemoval() {
        add("i1-1", 2);
        add("i3-1", 2);
        cart = cartTab();
        Backend.await(() -> lines(cart).size() == 2);
        settle();
        assertEquals("红色", text(row("保温杯"), R.id.tv_item_sku));

        row("苹果 5斤").findViewById(R.id.tv_plus).performClick();
        settle();
        assertEquals("3", text(row("苹果 5斤"), R.id.tv_count));
        assertEquals(3, serverAmount("i3-1"));

        row("保温杯").findViewById(R.id.tv_item_sku).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_address_sku) != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.tv_address_sku).contains("红色"));
        View sheet = dialog.getWindow().getDecorView();
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 1080, 1920);
        click(sheet, "蓝色");
        dialog.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals(List.of("i1-2", "i3-1"), lines(cart));
        assertEquals("蓝色", text(row("保温杯"), R.id.tv_item_sku));
        // the line keeps its amount
        assertEquals(2, serverAmount("i1-2"));
        // the dialog starts on the line's SKU
        row("保温杯").findViewById(R.id.tv_item_sku).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().findViewById(R.id.tv_address_sku) != null);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_address_sku).contains("蓝色"));
        ShadowDialog.getLatestDialog().dismiss();

        row("苹果 5斤").findViewById(R.id.tv_delete).performClick();
        settle();
        assertEquals(List.of("i1-2"), lines(cart));
        assertEquals(0, serverAmount("i3-1"));
    }

    /** CART-06 / START-08: 结算 over a short stock shows the dialog with the message and the shop, as a screen does. */
    @Test
    public void cart06_checkoutOverShortStockNamesTheShop() {
        add("i1-1", 5);
        Shop shop = Backend.server().shop;
        JsonObject goods = new JsonObject(), supplier = new JsonObject(), order = new JsonObject();
        goods.addProperty("skuId", "i1-1");
        goods.addProperty("goodsCount", 1);
        supplier.add("orderGoodsClients", new com.google.gson.JsonArray());
        supplier.getAsJsonArray("orderGoodsClients").add(goods);
        order.add("orderSupplierClients", new com.google.gson.JsonArray());
        order.getAsJsonArray("orderSupplierClients").add(supplier);
        order.add("deliveryAddress", new JsonObject());
        synchronized (shop) {
            shop.orderCreate(order); // one sold: four left for the cart's five
        }
        cart = cartTab();
        Backend.await(() -> lines(cart).size() == 1);
        cart.requireView().findViewById(R.id.cb_select_all).performClick();
        cart.requireView().findViewById(R.id.tv_buy).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.messageTv) != null);
        assertEquals("以下店铺的商品库存不足\n好物小店", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.messageTv));
    }

    /** The cart row showing the item. */
    private View row(String name) {
        RecyclerView list = cart.requireView().findViewById(R.id.recycleList);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_item_name);
            if (title != null && title.isShown() && name.equals(title.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the text as a user would: the view that takes the tap is the text's or the nearest row around it. */
    private static void click(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            View tapped = root;
            while (!tapped.hasOnClickListeners() && tapped.getParent() instanceof View) tapped = (View) tapped.getParent();
            tapped.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) click(((android.view.ViewGroup) root).getChildAt(i), label);
        }
    }

    /** The amount the server's cart holds of the SKU, 0 for none. */
    private static int serverAmount(String skuId) {
        Shop shop = Backend.server().shop;
        synchronized (shop) {
            for (com.google.gson.JsonElement group : shop.shopCartValidItemQuery(new JsonObject()).getAsJsonArray("list")) {
                for (com.google.gson.JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject sku = item.getAsJsonObject().getAsJsonArray("skus").get(0).getAsJsonObject();
                    if (sku.get("skuId").getAsString().equals(skuId)) return sku.get("amount").getAsInt();
                }
            }
        }
        return 0;
    }

    private static int countTitles(PurchasecarFragment cart) {
        int titles = 0;
        for (Object row : rows(cart).getData()) {
            if (((MultiItemEntity) row).getItemType() == d.t.a.g.a.shopcart.model.data.ShopCartItemPageResult.TYPE_INVALID_TITLE) titles++;
        }
        return titles;
    }

    /** Lets the requests in flight come back, the list laid out whole as the user scrolls it (which asks for more). */
    private void settle() {
        RecyclerView list = cart.requireView().findViewById(R.id.recycleList);
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
