package com.zaltefen.jalratec.ui.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.net.Backend;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.widget.BadgeView;

/**
 * The item page opened the way the home feed opens it (ItemDetailActivity.createIntent), against
 * the stub backend. The page is looked up by name: until the cart's ShopcartActivity, the order's
 * ConfirmOrderActivity and the parts the page binds (EvaluateViewBindUtils, rmb, ShareDialog,
 * SelectAddressActivity) are in the build, the page is left out and these tests are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailScreenTest {

    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    private static Activity open(String itemId) throws Exception {
        Class<?> page;
        try {
            page = Class.forName("com.zaltefen.jalratec.ui.item.ItemDetailActivity");
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException("the item page is not in the build yet", e);
            throw e;
        }
        Intent intent = (Intent) page.getMethod("createIntent", String.class).invoke(null, itemId);
        Activity activity = Robolectric.buildActivity(page.asSubclass(Activity.class), intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_item);
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return activity;
    }

    private static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((Dialog) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    @Test
    public void item01_showsNamePriceAndSpecRow() throws Exception {
        Activity activity = open("i1");
        assertEquals("保温杯", text(activity, R.id.tv_item_name));
        assertTrue(text(activity, R.id.tv_price_actual).contains("59"));
        assertEquals("请选择规格", text(activity, R.id.tv_sku));
    }

    @Test
    public void item02_skuRowOpensTheSelectorOnTheFirstSkuInStock() throws Exception {
        Activity activity = open("i1");
        activity.findViewById(R.id.ll_sku).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(text(dialog, R.id.tv_address_sku).contains("红色"));
        assertEquals("库存5件", text(dialog, R.id.tv_stock));
    }

    @Test
    public void item03_addToCartShowsTheCountTheServerHolds() throws Exception {
        Backend.login("wx-buyer");
        Activity activity = open("i2");
        activity.findViewById(R.id.tv_add_to_shopcart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        Backend.await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject query = new JsonObject();
        query.addProperty("id", "i2");
        int count = Backend.server().shop.itemDetailQuery(query).getAsJsonObject("itemDetail").get("shopCartItemCount").getAsInt();
        assertEquals(String.valueOf(count), ((BadgeView) activity.findViewById(R.id.tv_shopcart_count)).text);
    }
}
