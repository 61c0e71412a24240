package app.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.jalratec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.robolectric.shadows.ShadowLooper;

import app.net.Backend;
import demo.activity.IndexActivity;
import demo.activity.ListActivity;

/** The demo screens. */
@RunWith(RobolectricTestRunner.class)
public class DemoTest {

    /** DEMO-02: the rows of three layouts show; a pull, even at once with the list's end in view, hands the same rows back once. */
    @Test
    public void demo02_multiTypeListAndRefresh() {
        ListActivity page = Robolectric.buildActivity(ListActivity.class).setup().get();
        assertEquals(22, page.adapter.getData().size());
        assertEquals(R.layout.item_type_one, page.adapter.getItemViewType(0));
        assertEquals(R.layout.item_type_two, page.adapter.getItemViewType(2));
        assertEquals(R.layout.item_type_three, page.adapter.getItemViewType(4));

        RecyclerView list = page.recyclerView.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(page.adapter.getItemCount() - 1);
        list.layout(0, 0, 1080, 1920);
        // the list is all there is: its end in view asks for no more (no load-more row spins)
        View last = list.findViewHolderForAdapterPosition(page.adapter.getItemCount() - 1).itemView;
        assertFalse(page.adapter.getItemCount() > 22 && ((android.view.ViewGroup) last).getChildAt(0).getVisibility() == View.VISIBLE);
        page.recyclerView.autoRefresh();
        Backend.await(() -> !page.recyclerView.isRefreshing() && page.pullHelper.getCurrentPage() == 2);
        assertEquals(22, page.adapter.getData().size());
        assertTrue(page.pullHelper.getCurrentPage() > 1);
    }

    /** DEMO-01: one row per character, filed by letter; touching a letter on the bar scrolls to its first row. */
    @Test
    public void demo01_indexBarJumpsToLetter() {
        IndexActivity page = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertEquals(37, page.slideBar.recyclerView.getAdapter().getItemCount());
        int y = page.slideBar.slideBar.letterList.indexOf("Y");
        float at = (y + 0.5f) * page.slideBar.slideBar.getHeight() / page.slideBar.slideBar.letterList.size();
        long now = SystemClock.uptimeMillis();
        page.slideBar.slideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, at, 0));
        ShadowLooper.idleMainLooper();
        LinearLayoutManager rows = (LinearLayoutManager) page.slideBar.recyclerView.getLayoutManager();
        TextView first = rows.findViewByPosition(rows.findFirstVisibleItemPosition()).findViewById(R.id.tv);
        assertEquals("由", first.getText().toString());
        assertEquals("Y", page.slideBar.hintView.getText().toString());
    }
}
