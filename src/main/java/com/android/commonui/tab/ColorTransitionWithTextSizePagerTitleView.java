/*
 * Tab title used by CommonTabView that blends its text color between the normal and selected
 * colors while the pager scrolls, and switches its text size only when a tab becomes selected or
 * deselected. The two sizes are plain fields, filled through the setters before the navigator asks
 * for title views.
 */
package com.android.commonui.tab;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 带有渐变、大小变化的    title
 */
public class ColorTransitionWithTextSizePagerTitleView extends ColorTransitionPagerTitleView {
    public float notSelectedTextSize;
    public float selectedTextSize;

    public ColorTransitionWithTextSizePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        int color = ArgbEvaluatorHolder.eval(enterPercent, this.mNormalColor, mSelectedColor);
        setTextColor(color);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        int color = ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, this.mNormalColor);
        setTextColor(color);
    }

    public void setNotSelectedTextSize(float notSelectedTextSize) {
        this.notSelectedTextSize = notSelectedTextSize;
    }

    public void setSelectedTextSize(float selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        getPaint().setTextSize(notSelectedTextSize);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        getPaint().setTextSize(selectedTextSize);
    }
}
