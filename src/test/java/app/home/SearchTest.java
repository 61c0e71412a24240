package app.home;

import static app.net.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;
import com.obrorio.android.core.view.recyclerview.PullRecyclerView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.search.SearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.item.model.ItemSearchResult;
import app.net.Backend;
import stubserver.Shop;

/** Search, opened from the home tab's search box, against the stub backend's items. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    /** SEARCH-01: the sort bar waits for a first search; typing asks for suggestions; tapping one searches for it. */
    @Test
    public void search01_suggestionsWhileTyping() throws Exception {
        Activity search = openSearch();
        assertEquals(View.GONE, search.findViewById(R.id.sort_layout).getVisibility());
        EditText input = search.findViewById(R.id.edt_search);
        RecyclerView keywords = search.findViewById(R.id.recyclerView_keyword);
        input.setText("苹");
        await(() -> keywords.getVisibility() == View.VISIBLE && keywords.getChildCount() == 1);
        TextView keyword = keywords.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("苹果 5斤", keyword.getText().toString());

        keywords.getChildAt(0).performClick();
        assertEquals("苹果 5斤", input.getText().toString());
        BaseQuickAdapter results = results(search);
        await(() -> results.getData().size() == 1);
        assertEquals("苹果 5斤", names(results).get(0));
        assertEquals(View.GONE, keywords.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.sort_layout).getVisibility());
    }

    /** SEARCH-02: the keyboard's search key puts the keyboard away, so the matches show. */
    @Test
    public void search02_searchHidesTheKeyboard() {
        Activity search = openSearch();
        android.view.inputmethod.InputMethodManager keyboard = search.getSystemService(android.view.inputmethod.InputMethodManager.class);
        keyboard.showSoftInput(search.findViewById(R.id.edt_search), 0);
        search(search, "好物", 2);
        org.junit.Assert.assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    /** SEARCH-02 / VID-01: on a 360 dp phone the IME search lists the matches, a video item in its player that starts once the list rests, under the sort arrows, all on screen and unsorted (grey) before any tap; the price sort orders them and flips on a second tap. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h760dp")
    public void search02_searchAndSortByPrice() throws Exception {
        Activity search = openSearch();
        BaseQuickAdapter results = search(search, "好物", 2);
        RecyclerView list = ((PullRecyclerView) search.findViewById(R.id.recyclerView_product)).getRecyclerView();
        HomeTabTest.awaitPlayer(list, "帆布包");
        // the list comes to rest with the video (the second row) in view: its player starts
        list.smoothScrollToPosition(0);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(GSYVideoView.CURRENT_STATE_PREPAREING, ((GSYVideoView) list.getChildAt(1).findViewById(R.id.video_item_player)).getCurrentState());
        int[] arrows = {R.id.iv_sales_asc, R.id.iv_sales_desc, R.id.iv_order_asc, R.id.iv_order_desc};
        for (int i = 0; i < arrows.length; i++) {
            android.graphics.drawable.Drawable grey = search.getDrawable(i % 2 == 0 ? R.drawable.ic_order_up_gray : R.drawable.ic_order_down_gray);
            assertEquals(grey.getConstantState(), ((android.widget.ImageView) search.findViewById(arrows[i])).getDrawable().getConstantState());
            // the whole arrow shows on the 360 dp phone
            Rect shown = new Rect();
            assertTrue(search.findViewById(arrows[i]).getGlobalVisibleRect(shown) && shown.width() == search.findViewById(arrows[i]).getWidth());
        }

        // each answer replaces the list: wait for it before the next tap
        List<?> shown = results.getData();
        search.findViewById(R.id.llyt_price).performClick();
        await(() -> results.getData() != shown);
        assertEquals(java.util.Arrays.asList("保温杯", "帆布包"), names(results));

        search.findViewById(R.id.llyt_price).performClick();
        await(() -> names(results).get(0).equals("帆布包"));
        assertEquals(java.util.Arrays.asList("帆布包", "保温杯"), names(results));
    }

    /** SEARCH-02: the sales sort puts the best seller first and flips on a second tap. */
    @Test
    public void search02_sortBySales() {
        Backend.login("wx-sales");
        Shop shop = Backend.server().shop;
        synchronized (shop) {
            shop.orderCreate(JsonParser.parseString("{deliveryAddress:{receiver:'张三',cell:'13800000000',area:'上海市徐汇区',address:'1号'},"
                    + "orderSupplierClients:[{supplierId:'s1',supplierName:'好物小店',orderGoodsClients:[{skuId:'i2-1',goodsCount:3}]}]}").getAsJsonObject());
        }
        Activity search = openSearch();
        BaseQuickAdapter results = search(search, "好物", 2);
        assertEquals(java.util.Arrays.asList("保温杯", "帆布包"), names(results));

        List<?> shown = results.getData();
        search.findViewById(R.id.tv_sales).performClick();
        await(() -> results.getData() != shown);
        assertEquals(java.util.Arrays.asList("帆布包", "保温杯"), names(results));

        List<?> bySales = results.getData();
        search.findViewById(R.id.tv_sales).performClick();
        await(() -> results.getData() != bySales);
        assertEquals(java.util.Arrays.asList("保温杯", "帆布包"), names(results));
    }

    /** Closing search (what a back press does) runs its shared-element exit and finishes. */
    @Test
    public void closingSearchFinishesIt() throws Exception {
        Activity search = openSearch();
        search.finishAfterTransition();
        org.junit.Assert.assertTrue(search.isFinishing());
    }

    /** Opens search the way the home tab does: a tap on its search box. */
    private static Activity openSearch() {
        FragmentActivity host = HomeTabTest.startMain();
        host.findViewById(R.id.tv_home_search).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** Searches for the word with the keyboard's search key, and waits for that many matches. */
    private static BaseQuickAdapter search(Activity search, String word, int matches) {
        BaseQuickAdapter results = results(search);
        EditText input = search.findViewById(R.id.edt_search);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> results.getData().size() == matches);
        return results;
    }

    private static BaseQuickAdapter results(Activity search) {
        PullRecyclerView list = search.findViewById(R.id.recyclerView_product);
        return (BaseQuickAdapter) list.getRecyclerView().getAdapter();
    }

    private static List<String> names(BaseQuickAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (Object item : adapter.getData()) names.add(((ItemSearchResult.SearchItem) item).name);
        return names;
    }
}
