/*
 * Tab title whose text size switches between two values on selection, set with
 * TextView.setTextSize in sp, while the base class handles the text color.
 */
package com.android.commonui.tab;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 只有大小变化的 text
 */
public class TabPagerTitleView extends SimplePagerTitleView {
    public float selectTextSize;
    public float notSelectTextSize;

    public TabPagerTitleView(Context context) {
        super(context);
        setTextSize(notSelectTextSize);
    }

    @Override
    public void onDeselected(int myldx, int totalIndex) {
        super.onDeselected(myldx, totalIndex);
        setTextSize(notSelectTextSize);
    }

    @Override
    public void onSelected(int myldx, int totalIndex) {
        super.onSelected(myldx, totalIndex);
        setTextSize(selectTextSize);
    }

    public void setSelectTextSize(float selectTextSize) {
        this.selectTextSize = selectTextSize;
    }

    public void setNotSelectTextSize(float notSelectTextSize) {
        this.notSelectTextSize = notSelectTextSize;
    }
}
