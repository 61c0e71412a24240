/*
 * Tab title for a MagicIndicator navigator that starts at 22sp and switches between two sizes, set
 * through the setters, when the tab is selected or deselected.
 */
package com.zaltefen.jalratec.widget;

import android.content.Context;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CustomTabPagerTitleView extends SimplePagerTitleView {

    public CustomTabPagerTitleView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // The size is applied in sp on each state change. Both sizes stay 0f until their setters
        // are called.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, notSelectTextSize);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // The base call runs first, and then only the text size is changed.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, selectTextSize);
    }

    public float notSelectTextSize;
    public float selectTextSize;

    public void setNotSelectTextSize(float notSelectTextSize) {
        this.notSelectTextSize = notSelectTextSize;
    }

    public void setSelectTextSize(float selectTextSize) {
        this.selectTextSize = selectTextSize;
    }
}
