/*
 * Robolectric tests that drive the fans screens and the shared-orders screen against the stub
 * server that Backend holds. The class setup seeds that server once for all tests: two WeChat
 * users are made, one is made the other's fan, and both become fans of the buyer, who stays logged
 * in. Each test builds its activity, waits through Backend.await for the asynchronous loads, and
 * reads rows through the row helper. The tests share the server state, so a test that changes the
 * caller must log the buyer back in at its end.
 */
package app.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrorio.android.core.view.recyclerview.PullRecyclerView;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.fans.MyFansActivity;
import com.zaltefen.jalratec.ui.fans.PublishNoticeActivity;
import com.zaltefen.jalratec.ui.fans.SelectFansActivity;
import com.zaltefen.jalratec.ui.order.MySpreadProductListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.net.Backend;
import app.ui.recycler.EmptyQuickAdapter;
import stubserver.Shop;
import stubserver.User;
import stubserver.WeChat;

/** My fans, picking fans to notify, and the orders bought through my shares. */
@RunWith(RobolectricTestRunner.class)
public class FansTest {

    /**
     * Kept so the tests can find her fan record by id and can place orders as her.
     */
    static User hong;

    /** The user's fans are 小红 and 阿明; 阿明 is 小红's fan too. */
    @BeforeClass
    public static void backend() {
        // Each fan call adds to the user who logged in last, so 阿明 becomes 小红's fan and the buyer
        // ends logged in with both of them as fans.
        Shop shop = Backend.server().shop;
        WeChat.nickNames.put("wx-hong", "小红");
        WeChat.nickNames.put("wx-ming", "阿明");
        User ming = Backend.login("wx-ming");
        hong = Backend.login("wx-hong");
        shop.fan(ming.id, ming.nickName);
        Backend.login("wx-buyer");
        shop.fan(hong.id, hong.nickName);
        shop.fan(ming.id, ming.nickName);
    }

    /** The first row of the list in the given screen, once it holds at least n rows. */
    private static View row(android.app.Activity screen, int n) {
        RecyclerView list = ((PullRecyclerView) screen.findViewById(R.id.recyclerView)).getRecyclerView();
        // Loads arrive asynchronously, so the wait covers both the adapter being set and its data
        // reaching n rows.
        Backend.await(() -> list.getAdapter() != null && ((EmptyQuickAdapter<?>) list.getAdapter()).getData().size() >= n);
        // Measuring with 0 leaves both specs unspecified, and the fixed layout after it binds the
        // view holders; without a layout, findViewHolderForAdapterPosition finds no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** FANS-01: the page made again from its saved state (a turn of the phone) shows one fans list, not two stacked. */
    @Test
    public void fans01_pageMadeAgainKeepsOneList() {
        // recreate rebuilds the activity from its saved state, so a page that adds its fragment
        // again would show a second MyFansFragment on top of the restored one.
        org.robolectric.android.controller.ActivityController<MyFansActivity> page = Robolectric.buildActivity(MyFansActivity.class).setup();
        page.recreate();
        int lists = 0;
        for (androidx.fragment.app.Fragment shown : page.get().getSupportFragmentManager().getFragments()) {
            if (shown instanceof app.fans.MyFansFragment) lists++;
        }
        assertEquals(1, lists);
    }

    /** FANS-01: once the list's view is made again while the page stays (its fragment detached and attached), a refresh shows each fan once. */
    @Test
    public void fans01_listViewMadeAgainRefreshesEachFanOnce() {
        MyFansActivity page = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        row(page, 2);
        androidx.fragment.app.Fragment list = page.getSupportFragmentManager().findFragmentById(R.id.container);
        // The fans query LiveData comes from the fragment's own view model, so each load that
        // finishes sets a new value on it.
        androidx.lifecycle.MutableLiveData<?> loaded = new androidx.lifecycle.ViewModelProvider(list).get(FansViewModel.class).getMUserService().getLiveData().myFansQuery;
        // Held in an array so the await lambdas can read a value reassigned later; the waits
        // compare by identity, so any new response counts as a load.
        Object[] before = {loaded.getValue()};
        // Detaching and attaching in place destroys and rebuilds the fragment's view while the
        // activity and fragment stay.
        page.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        page.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        Backend.await(() -> loaded.getValue() != before[0]);
        before[0] = loaded.getValue();
        PullRecyclerView shown = page.findViewById(R.id.recyclerView);
        shown.autoRefresh();
        Backend.await(() -> loaded.getValue() != before[0]);
        // Two rows after the refresh means the rebuilt view did not append a second copy of the
        // fans.
        assertEquals(2, ((EmptyQuickAdapter<?>) shown.getRecyclerView().getAdapter()).getData().size());
    }

    /**
     * FANS-01 to 03: the first row is 小红; her count of 1 is 阿明 from the setup, and the memo shows
     * its placeholder because none is set yet.
     */
    @Test
    public void fans01_02_03_listMemoAndCopyName() {
        MyFansActivity page = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        View first = row(page, 2);
        assertEquals("小红", ((TextView) first.findViewById(R.id.user_name_tv)).getText().toString());
        assertEquals("1", ((TextView) first.findViewById(R.id.fans_num_tv)).getText().toString());
        assertEquals("添加备注", ((TextView) first.findViewById(R.id.remark_tv)).getText().toString());

        // FANS-03: 联系 copies the nick name
        first.findViewById(R.id.contact_tv).performClick();
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("小红", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("微信名已复制,快去和Ta聊聊吧。", ShadowToast.getTextOfLatestToast());

        // FANS-02: the memo is kept by the server and shown on the row
        first.findViewById(R.id.remark_tv).performClick();
        // The memo dialog is the one opened last by the tap on the remark text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.messageEt)).setText("老客户");
        dialog.findViewById(R.id.okBtn).performClick();
        // The server's fan record is checked first, then a fresh row is read, because the list
        // reloads and may rebind its holders.
        Backend.await(() -> Backend.server().shop.user().fans.get(hong.id).has("memo"));
        Backend.await(() -> "备注:老客户".contentEquals(((TextView) row(page, 2).findViewById(R.id.remark_tv)).getText()));
    }

    /**
     * FANS-04: the confirm button is enabled only while at least one fan is picked, and a pick
     * made before a search still holds for the rows the search returns.
     */
    @Test
    public void fans04_selectFansThenNotice() {
        MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        fans.findViewById(R.id.okBtn).performClick();
        // The intent that MyFansActivity started is passed to buildActivity so the select page
        // gets its extras.
        Intent next = shadowOf(fans).getNextStartedActivity();
        SelectFansActivity page = Robolectric.buildActivity(SelectFansActivity.class, next).setup().get();
        View ok = page.findViewById(R.id.okBtn);
        assertEquals(false, ok.isEnabled());
        row(page, 2).findViewById(R.id.content_view).performClick();
        assertTrue(ok.isEnabled());
        // the row's mark shows whether the fan is picked
        android.graphics.drawable.Drawable mark = ((android.widget.ImageView) row(page, 2).findViewById(R.id.state_iv)).getDrawable();
        assertTrue(mark != null && mark.isStateful());
        // found again by a search, the picked fan shows picked, and a tap unpicks her
        EditText search = page.findViewById(R.id.inputSearchEt);
        search.setText("小红");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = ((PullRecyclerView) page.findViewById(R.id.recyclerView)).getRecyclerView();
        Backend.await(() -> ((EmptyQuickAdapter<?>) list.getAdapter()).getData().size() == 1);
        // 小红 was already picked, so this tap unpicks her and leaves nothing picked; the next tap
        // picks her again.
        row(page, 1).findViewById(R.id.content_view).performClick();
        assertEquals(false, ok.isEnabled());
        row(page, 1).findViewById(R.id.content_view).performClick();
        ok.performClick();
        Intent notice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PublishNoticeActivity.class.getName(), notice.getComponent().getClassName());
    }

    /** 小红 buys one of the SKU through the user's share (the mini program names the sharer on the goods); the pay channel pays it. */
    private static JsonObject boughtThroughShare(Shop shop, String sharerId, String skuId) {
        // Nests one goods entry, count 1, that names the sharer, under a single supplier with an
        // empty delivery address.
        JsonObject goods = new JsonObject();
        goods.addProperty("skuId", skuId);
        goods.addProperty("goodsCount", 1);
        goods.addProperty("promotedUserId", sharerId);
        JsonObject supplier = new JsonObject();
        supplier.add("orderGoodsClients", new JsonArray());
        supplier.getAsJsonArray("orderGoodsClients").add(goods);
        JsonObject in = new JsonObject();
        in.add("orderSupplierClients", new JsonArray());
        in.getAsJsonArray("orderSupplierClients").add(supplier);
        in.add("deliveryAddress", new JsonObject());
        JsonObject order = new JsonObject();
        // orderCreate answers with a list of ids, and this order uses the first.
        order.addProperty("orderId", shop.orderCreate(in).getAsJsonArray("ids").get(0).getAsString());
        // Moving the order to WAIT_DELIVERY stands for the payment named in the doc comment.
        shop.orderMoves(order.get("orderId").getAsString(), "WAIT_DELIVERY");
        return shop.orderDetailQuery(order).getAsJsonObject("orderDetailClient");
    }

    /** INC-08: the orders bought through the user's shares, newest first, with their shop and status; a refunded one has lapsed, a received one's commission is settled. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "xxhdpi")
    public void inc08_spreadOrdersByStatus() {
        Shop shop = Backend.server().shop;
        // The sharer is the buyer logged in at setup; the orders are then placed with 小红 as the
        // caller.
        String sharer = shop.caller.id;
        shop.caller = hong;
        String received = boughtThroughShare(shop, sharer, "i3-1").get("orderId").getAsString();
        // Shipped, then received, so this order's commission counts as settled.
        shop.ship(received);
        shop.orderReceive(JsonParser.parseString("{orderId:'" + received + "'}").getAsJsonObject());
        JsonObject refunded = boughtThroughShare(shop, sharer, "i2-1");
        JsonObject apply = new JsonObject();
        apply.addProperty("orderNo", refunded.get("orderNo").getAsString());
        apply.addProperty("orderGoodsLinkId", refunded.getAsJsonArray("orderGoodsSnapshotSimpleClients").get(0).getAsJsonObject().get("orderGoodsLinkId").getAsString());
        // A full refund of the second order, confirmed by the seller, makes it lapse.
        apply.addProperty("returnsType", "REFUND");
        apply.addProperty("refundAmount", 39.9);
        shop.sellerConfirmsReturn(shop.orderReturnsApply(apply).get("returnsNo").getAsString());
        // Logging the buyer back in makes the page query the sharer's orders and restores the
        // caller for the other tests.
        Backend.login("wx-buyer");

        MySpreadProductListActivity page = Robolectric.buildActivity(MySpreadProductListActivity.class).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.drawBackLayout).getVisibility());
        // the status tabs show whole within their bar
        View bar = page.findViewById(R.id.magic_indicator);
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(bar.getGlobalVisibleRect(shown) && shown.height() == bar.getHeight());
        app.order.OrderPayTest.assertTabTitlesRead(page);
        // Newest first, so the refunded 帆布包 order, placed last, heads the all-orders tab.
        View first = row(page, 2);
        assertEquals("帆布包", ((TextView) first.findViewById(R.id.productDesTv)).getText().toString());
        assertEquals("好物小店", ((TextView) first.findViewById(R.id.shopNameTv)).getText().toString());
        assertEquals("已失效", ((TextView) first.findViewById(R.id.orderStatusTv)).getText().toString());
        assertEquals("¥ 3.99", ((TextView) first.findViewById(R.id.preIncomeTv)).getText().toString());

        // the goods the buyer received: the commission is settled, under 已结算
        androidx.viewpager.widget.ViewPager tabs = page.findViewById(R.id.containerViewPager);
        // Index 3 is the 已结算 tab, and selecting it creates that page's fragment view before it is
        // read.
        tabs.setCurrentItem(3);
        RecyclerView settled = ((PullRecyclerView) ((androidx.fragment.app.FragmentPagerAdapter) tabs.getAdapter()).getItem(3)
                .requireView().findViewById(R.id.recyclerView)).getRecyclerView();
        // Only the received 苹果 order is settled, so exactly one row is expected.
        Backend.await(() -> ((EmptyQuickAdapter<?>) settled.getAdapter()).getData().size() == 1);
        settled.measure(0, 0);
        settled.layout(0, 0, 1080, 1920);
        assertEquals("苹果 5斤", ((TextView) settled.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.productDesTv)).getText().toString());
        assertEquals("已结算", ((TextView) settled.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.orderStatusTv)).getText().toString());
    }
}
