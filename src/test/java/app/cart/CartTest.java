/*
 * Runs the cart view model against a stub backend, with the whole class logged in as one buyer.
 * Tests put lines into the cart directly through the stub shop, then reload the list through the
 * view model. They check the request each action records and the list that follows. The helper
 * next starts a request and waits for the LiveData it watches to hold a new task. rows flattens
 * the reloaded list into shop and item rows and copies the ids down to each SKU, so line can find
 * a SKU by its id. The backend's cart outlives a single test, which is why cart01 counts from
 * whatever amount was already there.
 */
package app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.cart.filter.ShopcartAdapter;
import app.cart.filter.ShopcartViewModel;
import app.framework.service.ActivityRequestTask;
import app.net.Backend;
import d.t.a.g.a.shopcart.model.data.ShopCartItemPageResult;
import d.t.a.g.a.shopcart.model.data.ShopCartListResult;
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup;
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup.ShopCartItem;
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup.ShopCartItem.ShopCartSku;
import stubserver.Shop;

/** The cart tab's requests (CART-01..06) through ShopcartViewModel and the cart services, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * A new view model for each test, since JUnit 4 makes a new instance of the test class for
     * every test method.
     */
    private final ShopcartViewModel vm = new ShopcartViewModel();

    @BeforeClass
    public static void backend() {
        // Every stub request made from the tests runs as this buyer. cartIsTheLoggedInUsersOwn
        // switches away only inside a try and switches back in finally.
        Backend.login("wx-buyer");
    }

    private static Shop shop() {
        return Backend.server().shop;
    }

    /**
     * Calls the stub shop directly, so setting up the cart never touches the view model's LiveData
     * that the tests wait on.
     */
    private static void add(String skuId, int amount) {
        JsonObject in = new JsonObject();
        in.addProperty("skuId", skuId);
        in.addProperty("amount", amount);
        shop().shopCartAdd(in);
    }

    /**
     * Keeps the task held before sending and waits until the field holds a different non-null
     * task, compared by reference. Without this, a stale result would end the wait at once: if the
     * field holds task A from an earlier load and send posts B, the wait ends only when B arrives.
     */
    private static <T> ActivityRequestTask<T> next(MutableLiveData<ActivityRequestTask<T>> field, Runnable send) {
        ActivityRequestTask<T> before = field.getValue();
        send.run();
        Backend.await(() -> field.getValue() != null && field.getValue() != before);
        return field.getValue();
    }

    /** The cart's rows as the cart tab lays them out: each shop, then its items, bulk SKUs after their item. */
    private List<MultiItemEntity> rows() {
        // Each call is a fresh request through the view model, so rows reflects the backend at
        // that moment.
        ShopCartListResult list = next(vm.getShopcartRepository().getShopcartListData(), vm::loadShopcartList).data;
        List<MultiItemEntity> rows = new ArrayList<>();
        for (ShopGroup group : list.list) {
            rows.add(group);
            for (ShopCartItem item : group.items) {
                // The list nests items under their group, so the shop id is copied down. cart01's
                // check that the line belongs to "s1" depends on this copy.
                item.shopId = group.shopId;
                rows.add(item);
                // SKUs get the shop and item ids here but are not added as rows of their own; they
                // stay reachable through their item.
                for (ShopCartSku sku : item.skus) {
                    sku.shopId = group.shopId;
                    sku.itemId = item.id;
                }
            }
        }
        return rows;
    }

    /**
     * Only the first SKU of each item is compared, and only within the rows passed in, so no
     * request is made. A null result is how the tests say a line is not in the cart.
     */
    private ShopCartSku line(List<MultiItemEntity> rows, String skuId) {
        for (MultiItemEntity row : rows) {
            if (row instanceof ShopCartItem && ((ShopCartItem) row).skus.get(0).skuId.equals(skuId)) {
                return ((ShopCartItem) row).skus.get(0);
            }
        }
        return null;
    }

    @Test
    public void cart01_viewCartListsLinesByShopThenTheFirstInvalidPage() {
        // before is null when the cart has no such line yet. The expected amount is then 2; if it
        // held 3, the expectation is 5.
        ShopCartSku before = line(rows(), "i2-1");
        add("i2-1", 2);
        List<MultiItemEntity> rows = rows();
        ShopCartSku sku = line(rows, "i2-1");
        assertEquals((before == null ? 0 : before.amount) + 2, sku.amount);
        assertEquals("s1", sku.shopId);
        // rows adds each group before its items, so a non-empty list starts with a shop header.
        assertTrue(rows.get(0) instanceof ShopGroup);

        // loadItemPage fetches the invalid-items list starting from its first page.
        ShopCartItemPageResult page = next(vm.getShopcartRepository().getItemPageData(), vm::loadItemPage).data;
        assertEquals(1, page.paginator.page);
    }

    @Test
    public void cart02_changeQuantityKeepsTheRowAndTheServerAmount() {
        add("i2-1", 1);
        ShopCartSku sku = line(rows(), "i2-1");
        // The row index 3 and the new amount 4 travel in the request. The amount is read back as a
        // string, the index as an int.
        ActivityRequestTask<?> task = next(vm.getShopcartRepository().getUpdateAmountData(), () -> vm.updateSkuAmount(sku, 3, 4));
        assertEquals(3, task.request.getInt("index"));
        assertEquals("4", task.request.getString("amount"));
        assertEquals(4, line(rows(), "i2-1").amount);

        // more than the stock: the server refuses, the screen hears the failure and the amount stays
        vm.updateSkuAmount(sku, 3, 99);
        // A refused update is reported only through failures, so the test waits there rather than
        // on the update field.
        Backend.await(() -> vm.failures.getValue() != null);
        assertEquals(4, line(rows(), "i2-1").amount);
    }

    @Test
    public void cart03_changeSkuReloadsTheList() {
        add("i1-1", 1);
        ShopCartSku sku = line(rows(), "i1-1");
        // Changing a SKU answers on the same update-amount field as a quantity change. Its index
        // of -1 tells it apart from a row update.
        ActivityRequestTask<?> task = next(vm.getShopcartRepository().getUpdateAmountData(), () -> vm.changeSku(sku.shopCartId, "i1-2", 2));
        assertEquals(-1, task.request.getInt("index"));
        // The adapter looks the line up by cart id, which stays the same while the SKU id and
        // amount change.
        ShopcartAdapter adapter = new ShopcartAdapter();
        adapter.setNewData(rows());
        ShopCartSku changed = adapter.getSku(sku.shopCartId);
        assertEquals("i1-2", changed.skuId);
        assertEquals(2, changed.amount);
    }

    /** Each user has their own cart: another account's user sees none of these lines. */
    @Test
    public void cartIsTheLoggedInUsersOwn() {
        add("i3-1", 1);
        assertNotNull(line(rows(), "i3-1"));
        // The finally block logs the buyer back in even if the assertion fails, so later tests
        // still run as the buyer.
        Backend.login("wx-other");
        try {
            assertEquals(null, line(rows(), "i3-1"));
        } finally {
            Backend.login("wx-buyer");
        }
    }

    @Test
    public void cart04_removeDeletesTheLine() {
        add("i3-1", 1);
        ShopCartSku sku = line(rows(), "i3-1");
        ActivityRequestTask<?> task = next(vm.getShopcartRepository().getDeleteData(), () -> vm.removeSku(sku));
        // The delete request carries the ids as a JSON array string holding the single cart id.
        assertEquals("[\"" + sku.shopCartId + "\"]", task.request.getString("ids"));
        assertEquals(null, line(rows(), "i3-1"));
    }

    @Test
    public void cart05_clearInvalidDropsSoldOutLinesAndReloadsThePage() {
        add("i3-1", 1);
        // the SKU sells out: its line leaves the valid list for the invalid page
        JsonObject goods = new JsonObject();
        goods.addProperty("skuId", "i3-1");
        goods.addProperty("goodsCount", 20);
        JsonObject supplier = new JsonObject();
        supplier.add("orderGoodsClients", new JsonArray());
        supplier.getAsJsonArray("orderGoodsClients").add(goods);
        JsonObject order = new JsonObject();
        order.add("orderSupplierClients", new JsonArray());
        order.getAsJsonArray("orderSupplierClients").add(supplier);
        order.add("deliveryAddress", new JsonObject());
        // The first id from the reply is kept so that finally can cancel this order even when an
        // assertion fails.
        String orderId = shop().orderCreate(order).getAsJsonArray("ids").get(0).getAsString();
        try {
            assertEquals(null, line(rows(), "i3-1"));
            ShopCartItemPageResult page = next(vm.getShopcartRepository().getItemPageData(), vm::loadItemPage).data;
            assertEquals("i3", page.list.get(0).id);

            // Clearing answers on the item-page field, so next waits there and gets the page as it
            // stands after the clear.
            page = next(vm.getShopcartRepository().getItemPageData(), vm::clearInvalidItems).data;
            assertTrue(page.list.isEmpty());
        } finally {
            JsonObject cancel = new JsonObject();
            cancel.addProperty("orderId", orderId);
            shop().orderCancel(cancel);
        }
    }

    @Test
    public void cart06_checkoutSettlesTheSelectedLinesUnderTheirShops() {
        add("i2-1", 1);
        add("i3-1", 2);
        List<MultiItemEntity> rows = rows();
        ShopCartSku bag = line(rows, "i2-1"), apples = line(rows, "i3-1");
        // The ids are passed with apples first, to show that the confirm screen orders by the rows
        // and not by this list.
        ActivityRequestTask<?> task = next(vm.getOrderRepository().getConfirmOrderData(),
                () -> vm.checkout(Arrays.asList(apples.shopCartId, bag.shopCartId), rows));

        @SuppressWarnings("unchecked")
        List<MultiItemEntity> shown = (List<MultiItemEntity>) task.request.getExtraData();
        // Four rows: shop s1, item i2, shop s2, item i3. Each selected item comes under its own
        // shop, in the order the cart rows give.
        assertEquals(4, shown.size());
        assertEquals("s1", ((ShopGroup) shown.get(0)).shopId);
        assertEquals("i2", ((ShopCartItem) shown.get(1)).id);
        assertEquals("s2", ((ShopGroup) shown.get(2)).shopId);
        assertEquals("i3", ((ShopCartItem) shown.get(3)).id);
        // The amount is checked against the suppliers JSON as sent, a string, so a substring match
        // is enough.
        assertTrue(task.request.getString("supplierClients").contains("\"goodsCount\":" + apples.amount));
    }

    @Test
    public void adapterSelectionFollowsShopsAndOutlivesAReload() {
        add("i1-1", 1);
        add("i3-1", 1);
        ShopcartAdapter adapter = new ShopcartAdapter();
        List<MultiItemEntity> rows = rows();
        adapter.setNewData(rows);
        List<Boolean> allSelected = new ArrayList<>();
        // The listener is a Kotlin function type, so it must return Unit. Each report is recorded
        // so the last one can be checked at the end.
        adapter.setOnSelectAllChangedListener(all -> {
            allSelected.add(all);
            return kotlin.Unit.INSTANCE;
        });

        assertTrue(adapter.selectAll(true));
        String apples = line(rows, "i3-1").shopCartId;
        assertTrue(adapter.getSelectedItems().contains(apples));

        // a reload keeps the selection by cart id; a removed line leaves it, with its emptied shop
        adapter.setNewData(rows());
        // The reload hands the adapter new row objects. The line is still found and still selected
        // because the selection is kept by cart id.
        assertNotNull(adapter.getSku(apples));
        assertTrue(adapter.getSelectedItems().contains(apples));
        adapter.removeItems(apples);
        assertFalse(adapter.getSelectedItems().contains(apples));
        for (MultiItemEntity row : adapter.getData()) {
            assertFalse(row instanceof ShopGroup && ((ShopGroup) row).shopId.equals("s2"));
        }
        // After the removal every remaining line is still selected, so the last report is true.
        assertEquals(Boolean.TRUE, allSelected.get(allSelected.size() - 1));
        assertFalse(adapter.selectAll(false));
        assertEquals(Collections.emptySet(), adapter.getSelectedItems());
    }
}
