/*
 * Segmented-control style tab title whose background shape depends on its position: the first
 * segment uses a left-rounded drawable, the last a right-rounded one, and middle segments a flat
 * color, each in selected and not-selected variants.
 */
package com.android.commonui.tab;

import android.content.Context;

import app.ui.resources.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 通用tab View
 * 用于处理 ：实现分段tab效果
 */
public class TabCustomSectionView extends SimplePagerTitleView {
    public final int sectionIndex;
    public final int sectionCount;

    public TabCustomSectionView(Context context, int sectionIndex, int sectionCount) {
        super(context);
        this.sectionIndex = sectionIndex;
        this.sectionCount = sectionCount;

    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (index == 0) {
            setBackground(getContext().getResources().getDrawable(R.drawable.shape_section_radius_left_not_selected));
        } else if (index == sectionCount - 1) {
            setBackground(getContext().getResources().getDrawable(R.drawable.shape_section_radius_right_not_selected));
        } else {
            setBackgroundColor(getContext().getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (index == 0) {
            setBackground(getContext().getResources().getDrawable(R.drawable.shape_section_radius_left_selected));
        } else if (index == sectionCount - 1) {
            setBackground(getContext().getResources().getDrawable(R.drawable.shape_section_radius_right_selected));
        } else {
            setBackgroundColor(getContext().getResources().getColor(R.color.tab_section_selected));
        }
    }
}
