/*
 * Shows a row of circular avatar images from a list of URLs and moves them left in a loop, one
 * step every 1.5 s. Once the view has a size and no children, layoutIcons creates up to five
 * icons, and startScrolling posts scrollRunnable on a main-thread handler. Each run moves icons
 * one slot further with a translate animation. An icon in the last slot makes a new icon from the
 * next URL, wrapping to the first, while the old one fades out and is removed. The paused flag and
 * the removal of pending callbacks stop the loop in pause and on detach, and attach or a size
 * change lay the icons out again.
 */
package com.zaltefen.jalratec.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zaltefen.jalratec.R;

import app.task.image.loader.ImageLoader2;
import app.util.Logger;
import ui.text.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class IconAnimationLayout extends FrameLayout {
    /**
     * Avatar URLs, stored by reference from setColors. Attach needs it to be non-null and
     * onMeasure needs it to be non-empty before any layout happens.
     */
    public List<String> imageUrls = null;
    /**
     * Kept in insertion order, so item 0 has moved the longest and has the highest slot. The
     * runnable uses that slot to decide how many items to move.
     */
    public List<IconItem> items = new ArrayList<>();

    /**
     * The size at the last layoutIcons call. onMeasure compares it with the new size to detect a
     * change.
     */
    public int measuredWidth = 0;
    public int measuredHeight = 0;
    public int itemWidth;
    public int itemHeight;
    /**
     * The pixel distance an icon moves in each step.
     */
    public int travelDistance;

    public boolean paused = false;
    /**
     * A handler on the main looper, so scrollRunnable always touches views on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach removed the views and cleared items, so a new attach builds them again.
        // layoutIcons returns early if the view has no size yet.
        if (imageUrls != null) {
            layoutIcons();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The paused flag stops scrollRunnable from posting itself again. Views are removed, and
        // the items list is cleared so the icons are laid out again on attach.
        paused = true;
        handler.removeCallbacks(scrollRunnable);
        removeAllIcons();
        items.clear();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A relayout is tried only when the size changed. layoutIcons still returns while children
        // exist, so this only has an effect on an empty layout.
        if (measuredWidth != getMeasuredWidth() || measuredHeight != getMeasuredHeight()) {
            if (imageUrls != null && imageUrls.size() > 0) {
                Logger.print("头像个数" + imageUrls.size() + " ");
                layoutIcons();
            }
        }
    }

    /**
     * Lays out at once, but does nothing yet if the view has no size or already has icons.
     */
    public void setColors(List<String> urls) {
        imageUrls = urls;
        layoutIcons();
    }

    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Nothing is posted again when there are no items or the loop is paused, which ends
            // the loop.
            if (items.size() > 0 && !paused) {
                int latestSlot = items.get(0).slot;
                // This happens when item 0 has a slot beyond the list size. The list is trimmed to
                // its first five items, and every offset and slot goes back to 0 so the cycle
                // starts again.
                if (latestSlot >= items.size()) {
                    //提前清除多余的头像
                    if (items.size() > 5) {
                        // Removal runs over a copy because removeIcon changes items while the loop
                        // runs.
                        for (IconItem item : new ArrayList<>(items.subList(5, items.size()))) {
                            //把数据恢复到5个头像，0到最后一个
                            removeIcon(item);
                        }
                    }
                    //位置重置
                    for (IconItem iconItem : items) {
                        iconItem.x = 0;
                        iconItem.slot = 0;
                    }
                    latestSlot = 0;
                }

                // Item i starts moving on run i+1. Example with five new icons: run 1 moves item
                // 0, run 2 moves items 0 and 1, and on run 5 item 0 is in slot 4 and is replaced.
                for (int i = 0; i < latestSlot + 1; i++) {
                    IconItem iconItem = items.get(i);
                    // addNextIcon adds the new item at slot 0, so items.size() grows during this
                    // loop. The old item stays in the list until its fade ends after 700 ms.
                    if (iconItem.slot == items.size() - 1) {
                        addNextIcon();

                        animateOutIcon(iconItem);
                    } else {
                        iconItem.slot++;
                        slideIcon(iconItem);
                    }
                }

                // The 700 ms animations end before the next run 1500 ms later.
                handler.postDelayed(this, 1500);
            }
        }
    };

    /**
     * Creates an icon column one fifth wide, aligned to the right and centred vertically, and adds
     * an IconItem at offset 0 and slot 0.
     */
    private View addIconView(String colorUrl, int colorIndex) {
        ImageView view = new ImageView(getContext());
        LayoutParams params = new LayoutParams(itemWidth, itemHeight);
        view.setLayoutParams(params);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // Index 0 puts the new icon below the existing ones in drawing order.
        addView(view, 0);

        ImageLoader2.create()
                .load(colorUrl)
                .border(getResources().getColor(R.color.white), 2)
                .circle(true)
                .into(view);

        IconItem item = new IconItem();
        item.colorIndex = colorIndex;
        item.x = 0;
        item.view = view;
        items.add(item);

        return view;
    }

    private void addNextIcon() {
        // The URL index wraps around. Example: with 7 URLs, the icon after index 6 uses index 0.
        int latestColorIndex = items.get(items.size() - 1).colorIndex;
        int newColorIndex = latestColorIndex + 1;
        if (newColorIndex >= imageUrls.size()) {
            newColorIndex = 0;
        }
        View newIconView = addIconView(imageUrls.get(newColorIndex), newColorIndex);
        newIconView.setVisibility(VISIBLE);
    }

    private void removeAllIcons() {
        for (IconItem iconItem : items) {
            if (iconItem.view != null) {
                iconItem.view.clearAnimation();
                removeView(iconItem.view);
            }
        }
    }

    /**
     * Removes the item from items by identity. Any exception is only logged.
     */
    private void removeIcon(IconItem item) {
        try {
            item.view.clearAnimation();
            removeView(item.view);
            items.remove(item);
        } catch (Exception e) {
            Logger.print(e.toString());
        }

    }


    /**
     * The slide and the fade run together for 700 ms, and the item is removed when the fade ends.
     */
    private void animateOutIcon(final IconItem item) {
        AnimationSet animSet = new AnimationSet(true);
        int x = item.x;
        TranslateAnimation translateAnimation = new TranslateAnimation(x, x - travelDistance, 0, 0);
        translateAnimation.setDuration(700);
        translateAnimation.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //完成后删除头像
                removeIcon(item);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        alphaAnimation.setDuration(700);
        alphaAnimation.setFillAfter(true);


        animSet.setFillAfter(true);
        animSet.addAnimation(translateAnimation);
        animSet.addAnimation(alphaAnimation);
        item.view.startAnimation(animSet);
    }

    /**
     * The animation runs from the stored offset to one step further, and x is updated so the next
     * step starts where this one ends. fillAfter keeps the view at that position.
     */
    private void slideIcon(IconItem item) {
        int x = item.x;
        TranslateAnimation translateAnimation = new TranslateAnimation(x, x - travelDistance, 0, 0);
        translateAnimation.setDuration(700);
        item.view.setAnimation(translateAnimation);
        translateAnimation.setFillAfter(true);
        item.view.startAnimation(translateAnimation);

        item.x -= travelDistance;
    }

    private void layoutIcons() {
        // Without a size there is nothing to lay out yet, and onMeasure tries again later.
        if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            return;
        }
        // Existing children mean layout is already done, which stops repeated calls from doubling
        // the icons.
        if (getChildCount() > 0) {
            return;
        }

        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int width = measuredWidth - paddingLeft - paddingRight;
        int height = measuredHeight - paddingTop - paddingBottom;

        // The width is split into five equal columns. Example: 500 px with no padding gives icons
        // 100 px wide.
        itemWidth = width / 5;
        itemHeight = height;
        // Example: a height of 100 px with 10dp equal to 30 px gives a step of 70 px.
        travelDistance = height - DensityUtils.dp2px(10.0F);
        // At most five icons are created at first. With 3 URLs, only items 0 to 2 exist.
        if (imageUrls.size() < 5) {
            for (int i = 0; i < imageUrls.size(); i++) {
                addIconView(imageUrls.get(i), i);
            }
        } else {
            List<String> sub = imageUrls.subList(0, 5);
            for (int i = 0; i < sub.size(); i++) {
                addIconView(imageUrls.get(i), i);
            }
        }
        startScrolling();
    }

    private void startScrolling() {
        // With no icons the loop is not started.
        if (items.size() == 0) {
            return;
        }

        paused = false;
        // The first step comes 1500 ms after layout or resume.
        handler.postDelayed(scrollRunnable, 1500);
    }

    public void pause() {
        paused = true;
        // The flag stops a run that is already executing from posting again, and removeCallbacks
        // drops the pending one.
        handler.removeCallbacks(scrollRunnable);
    }

    public void resume() {
        // Only a paused layout restarts, so a second call cannot post the runnable twice.
        if (!paused) return;
        paused = false;
        startScrolling();
    }

    private void resetIcons() {
        handler.removeCallbacksAndMessages(null);
        paused = true;
        removeAllIcons();
        items.clear();
        // Clears the same list object that was passed to setColors.
        imageUrls.clear();
    }

    /**
     * x is the total translation in pixels, which is 0 or negative. slot counts the steps taken in
     * the current cycle. colorIndex is the icon's index in imageUrls.
     */
    public static class IconItem {
        public View view;

        public int colorIndex;
        public int x;
        public int slot;
    }

    public IconAnimationLayout(@NonNull Context context) {
        super(context);
    }

    public IconAnimationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public IconAnimationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public IconAnimationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
