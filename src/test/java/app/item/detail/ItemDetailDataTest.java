package app.item.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.item.model.ItemDetailPage;
import app.net.Backend;
import com.zaltefen.jalratec.R;

/** The item page's data as its view model loads it from the stub backend, and the properties dialog. */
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

    /** ITEM-06: the properties dialog lists each name beside its values. */
    @Test
    public void item06_propertiesDialogListsNameAndValues() {
        ItemDetailPage page = new ItemDetailPage();
        ItemDetailPage.DetailItem item = page.new DetailItem();
        List<ItemDetailPage.DetailItem.DetailProperty> props = new ArrayList<>();
        ItemDetailPage.DetailItem.DetailProperty p = item.new DetailProperty();
        p.propertyName = "产地";
        p.propertyValues = "浙江";
        props.add(p);
        ItemDetailPropDialog dialog = new ItemDetailPropDialog(RuntimeEnvironment.getApplication(), props);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.rv_prop);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView key = list.getChildAt(0).findViewById(R.id.tv_prop_key);
        TextView value = list.getChildAt(0).findViewById(R.id.tv_prop_value);
        assertEquals("产地", key.getText().toString());
        assertEquals("浙江", value.getText().toString());
        dialog.findViewById(R.id.btn_close).performClick();
        assertTrue(!dialog.isShowing());
    }
}
