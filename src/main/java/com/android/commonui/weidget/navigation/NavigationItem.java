/*
 * Makes every item clickable and routes its clicks to the parent NavigationBar, whose selectItem
 * calls setSelected on each child; only real changes reach onSelectedChanged, which subclasses
 * override.
 */
package com.android.commonui.weidget.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One item of a NavigationBar. A click selects it in its bar; a change of selection reaches
 * onSelectedChanged.
 */
public abstract class NavigationItem extends FrameLayout {

    public NavigationItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // The bar selects this item's id before the click listeners run; outside a NavigationBar
        // only the plain click happens.
        if (getParent() instanceof NavigationBar) {
            ((NavigationBar) getParent()).selectItem(getId());
        }
        return super.performClick();
    }

    @Override
    public void setSelected(boolean selected) {
        // The state is compared before super changes it, so an item set to the state it already
        // has gets no callback.
        boolean changed = selected != isSelected();
        super.setSelected(selected);
        if (changed) {
            onSelectedChanged(selected);
        }
    }

    public void onSelectedChanged(boolean isSelected) {
    }

    public int dp2px(float dp) {
        // Rounds to the nearest pixel: 16 dp at density 2.75 is 44.0, plus 0.5 gives 44.5, cut to
        // 44.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
