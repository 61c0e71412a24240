/*
 * ViewPager adapter for a list of Items that recycles page views. When a page is destroyed its
 * view goes into a pool. instantiateItem takes the oldest pooled view, or null if the pool is
 * empty, and passes it to the callback to fill or replace. Each page's click reports its item URL
 * and position through the callback.
 */
package ui.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemPagerAdapter extends PagerAdapter {
    public Context                       context;
    public List<Item>                    urls;
    public ArrayList<View>               recycledViews;
    public ItemCallback                  callback;

    public ItemPagerAdapter(Context context, List<Item> urls, ItemCallback callback) {
        this.context = context;
        this.urls = urls;
        this.callback = callback;
        this.recycledViews = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return urls == null? 0: urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final Item item = urls.get(position);
        View view;
        if (recycledViews.isEmpty()) {
            view = null;
        } else {
            view = recycledViews.remove(0);
        }
        // The callback must return a non-null view, since it gets a listener and is added to the
        // container.
        view = callback.createView(context, view, position);
        /**
         * Click事件
         */
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(item.getUrl(), position, v);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The removed view is pooled and reused by the next instantiateItem call.
        recycledViews.add(view);
    }

    public interface ItemCallback {
        View createView(Context context, View recycled, int position);
        void onItemClick(String content, int position, View view);
    }
}
