/*
 * Tab title that marks the selected tab with a rounded background drawable behind its text, and
 * uses a white background otherwise, swapping the text between the selected and normal colors.
 * Only selection events change its look; swipe progress is ignored.
 */
package com.android.commonui.tab;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.resources.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 通用tab title(mgagic indicator)
 * 用于处理 ：选中的tab有圆角的背景
 */
public class TabSectionEmbraceView extends FrameLayout implements IPagerTitleView {
    public final TextView titleView;
    public int selectedColor;
    public int normalColor;

    /**
     * The layout is inflated into this view, and its title TextView is the only child kept as a
     * reference.
     */
    public TabSectionEmbraceView(Context context) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_section_embrace_text, this, true);
        titleView = rootView.findViewById(R.id.tv_title);
    }

    @Override
    public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleView.setTextColor(normalColor);
        titleView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {

    }

    @Override
    public void onSelected(int index, int totalCount) {
        titleView.setTextColor(selectedColor);
        titleView.setBackground(getContext().getResources().getDrawable(R.drawable.shape_tab_radius16_selected));
    }


    public void setText(String text){
        titleView.setText(text);
    }

    /**
     * The size is in sp, as TextView.setTextSize expects.
     */
    public void setTextSize(int size){
        titleView.setTextSize(size);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }
}
