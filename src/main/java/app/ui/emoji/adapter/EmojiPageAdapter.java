/*
 * Pages through a fixed list of prebuilt views. Each page's view serves as its own key: it is
 * added to the container when instantiated and removed when destroyed.
 */
package app.ui.emoji.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 表情分页的ViewPager Adapter，每页是一个View。
 */
public class EmojiPageAdapter extends androidx.viewpager.widget.PagerAdapter {

    public List<View> views;

    public EmojiPageAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Returning the view itself as the key is what makes the identity test in isViewFromObject
        // match.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object == view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Finds the view by its position in the list rather than by the object argument.
        container.removeView(views.get(position));
    }


}
