package app.ui.emoji.adapter;

import android.view.View;
import android.view.ViewGroup;

import b.b.h0;

import java.util.List;

/**
 * 表情分页的ViewPager Adapter，每页是一个View。
 */
public class EmojiPageAdapter extends b.g0.b.a_2 {

    public List<View> views;

    public EmojiPageAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int a() {
        return views.size();
    }

    @h0
    @Override
    public Object a(@h0 ViewGroup container, int position) {
        // A view that already has a parent cannot be added, so each view must be attached at most
        // once at a time.
        container.addView(views.get(position));
        // The view itself is the key, which the identity check in a(View, Object) relies on.
        return views.get(position);
    }

    @Override
    public boolean a(@h0 View view, @h0 Object object) {
        return object == view;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Removal is by position, so the list must not change between adding and removing a view.
        container.removeView(views.get(position));
    }


}
