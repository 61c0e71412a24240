package app.item.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.Backend;

/** The item page's data as its view model loads it from the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailDataTest {

    @BeforeClass
    public static void backend() {
        Backend.login("wx-buyer");
    }

    private static ItemDetailViewModel.ItemAlbumDetailCommentContent load(ItemDetailViewModel model, String itemId) {
        Integer before = model.getRequestFinish().getValue();
        model.loadItemDetail(itemId, true, false);
        Backend.await(() -> model.getRequestFinish().getValue() != before);
        return model.getZipLiveData().getValue();
    }

    /** ITEM-01: one batch brings detail, SKUs, content and the shop's other items together. */
    @Test
    public void item01_detailSkusContentAndRecommendArriveTogether() {
        ItemDetailViewModel.ItemAlbumDetailCommentContent data = load(new ItemDetailViewModel(), "i1");
        assertEquals("保温杯", data.getDetail().itemDetail.name);
        assertEquals(2, data.getSkuList().attrValIdsSkuLinks.size());
        assertEquals("蓝色", data.getSkuList().list.get(0).values.get(1).value);
        assertEquals("i2", data.getRecommend().recommendItems.get(0).id);
        assertEquals(0, data.getComment().commentInfoTotalCount);
        assertNull(data.getComment().newCommentInfo);
    }

    /** An unknown item answers an error, and the page gets no detail. */
    @Test
    public void unknownItem_failsWithoutDetail() {
        ItemDetailViewModel model = new ItemDetailViewModel();
        ItemDetailViewModel.ItemAlbumDetailCommentContent data = load(model, "nope");
        assertNull(data.getDetail());
        assertEquals("ITEM_NOT_FOUND", model.getRequestFailure().getValue().response.optJSONObject("error").optString("name"));
    }

    /** The add-to-cart result carries the cart's new count as the server keeps it. */
    @Test
    public void addToShopcart_countsWhatTheServerHolds() {
        ItemDetailViewModel model = new ItemDetailViewModel();
        com.google.gson.JsonObject query = new com.google.gson.JsonObject();
        query.addProperty("id", "i3");
        int before = Backend.server().shop.itemDetailQuery(query).getAsJsonObject("itemDetail").get("shopCartItemCount").getAsInt();
        model.addToShopcart("i3-1", 2);
        Backend.await(() -> model.getAddShopcartResult().getLiveData().getValue() != null);
        assertEquals(before + 2, model.getAddShopcartResult().getLiveData().getValue().data.count);
    }
}
