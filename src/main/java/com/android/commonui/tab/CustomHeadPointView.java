/*
 * Tab title with a main text and a small badge beside it, where the badge is either a dot or a
 * text label. Selection only swaps the title's text color, and scroll progress is ignored. The
 * content bounds it reports are what a MagicIndicator indicator uses to place itself: left is the
 * view's own left edge, top and bottom span the title font's height around the vertical middle,
 * and right is worked out from the content layout and the badge text.
 */
package com.android.commonui.tab;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.resources.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

import ui.text.DensityUtils;

public class CustomHeadPointView extends FrameLayout implements IMeasurablePagerTitleView {
    public RelativeLayout rootLayout;
    public RelativeLayout contentLayout;
    public TextView titleView;
    public TextView headPointView;
    public View pointView;

    public int selectedColor;
    public int normalColor;

    public CustomHeadPointView(Context context) {
        super(context, null);
        initView(context);

    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_custom_head_point, this, true);
        rootLayout = view.findViewById(R.id.rl_root);
        contentLayout = view.findViewById(R.id.rl_content);
        titleView = view.findViewById(R.id.tv_title);
        headPointView = view.findViewById(R.id.tv_head_point);
        pointView = view.findViewById(R.id.v_point);

    }

    public void setText(String title) {
        titleView.setText(title);
    }

    public void setPointText(String title) {
        headPointView.setText(title);
    }

    /**
     * TextView.setTextSize takes sp units, so the size is scaled by the user's font setting.
     */
    public void setTextSize(float size) {
        titleView.setTextSize(size);
    }

    /**
     * The two show methods exclude each other: each one makes one form of the badge visible and
     * sets the other to GONE.
     */
    public void showPointView(){
        pointView.setVisibility(VISIBLE);
        headPointView.setVisibility(GONE);
    }

    public void showHeadPointText(){
        pointView.setVisibility(GONE);
        headPointView.setVisibility(VISIBLE);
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


    @Override
    public void onEnter(int myldx, int totalIndex, float slideProgress, boolean leftToRight) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleView.setTextColor(normalColor);
    }

    @Override
    public void onLeave(int myldx, int totalIndex, float slideProgress, boolean leftToRight) {

    }

    @Override
    public void onSelected(int index, int totalCount) {
        titleView.setTextColor(selectedColor);
    }


    @Override
    public int getContentLeft() {
        Rect bounds = new Rect();
        String maxWidthStr = "";
        if (titleView.getText().toString().contains("\n")){
            String[] strings = titleView.getText().toString().split("\\n");
            for (String s:strings){
                if (s.length() > maxWidthStr.length()){
                    maxWidthStr = s;
                }
            }
        }else {
            maxWidthStr = titleView.getText().toString();
        }
        titleView.getPaint().getTextBounds(maxWidthStr, 0, maxWidthStr.length(), bounds);
        int width = bounds.width();
        return getLeft();

    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = titleView.getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;                                             //文字所占的高度
        // Centers the font height on the view. With a height of 100 and metrics spanning 30, the
        // top is 50 - 15 = 35.
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bounds = new Rect();
        String maxWidthStr = "";
        // For multi-line badge text, the line with the most characters is used, and the first one
        // wins a tie; empty text measures as width 0.
        if (headPointView.getText().toString().contains("\n")){
            String[] strings = headPointView.getText().toString().split("\\n");
            for (String s:strings){
                if (s.length() > maxWidthStr.length()){
                    maxWidthStr = s;
                }
            }
        }else {
            maxWidthStr = headPointView.getText().toString();
        }
        headPointView.getPaint().getTextBounds(maxWidthStr, 0, maxWidthStr.length(), bounds);
        int width = bounds.width();
        // The right edge sits half the badge text width left of the content layout's right edge,
        // plus 20 dp. For example, a left of 0, a content left of 8 and width of 60, a badge width
        // of 12, and 20 dp equal to 40 px give 0 + 8 + 60 - 6 + 40 = 102.
        return getLeft() + contentLayout.getLeft() + contentLayout.getWidth() - width/2 + DensityUtils.dp2px(getContext(), 20);
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = titleView.getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;                                             //文字所占的高度
        return (int) (getHeight() / 2 + contentHeight / 2);
    }


}
