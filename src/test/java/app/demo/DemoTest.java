package app.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltefen.jalratec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.net.Backend;
import demo.activity.ListActivity;

/** The demo screens. */
@RunWith(RobolectricTestRunner.class)
public class DemoTest {

    /** DEMO-02: the rows of three layouts show; a pull hands the same rows back a second later. */
    @Test
    public void demo02_multiTypeListAndRefresh() {
        ListActivity page = Robolectric.buildActivity(ListActivity.class).setup().get();
        assertEquals(22, page.adapter.getData().size());
        assertEquals(R.layout.item_type_one, page.adapter.getItemViewType(0));
        assertEquals(R.layout.item_type_two, page.adapter.getItemViewType(2));
        assertEquals(R.layout.item_type_three, page.adapter.getItemViewType(4));

        page.recyclerView.setRefreshing(true);
        page.pullHelper.refreshListener.onRefresh(true);
        Backend.await(() -> !page.recyclerView.isRefreshing());
        assertEquals(22, page.adapter.getData().size());
        assertTrue(page.pullHelper.getCurrentPage() > 1);
    }
}
