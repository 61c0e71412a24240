/*
 * Measures and draws a centred row of rounded marks, one for each page. markWidth decides for each
 * page whether its mark is a dot or a bar, from the style and the selected page. rowWidth sums
 * those widths with the gaps, and both onMeasure and onDraw use it. Setters that change the size
 * call requestLayout; those that change only colour or selection call invalidate.
 */
package com.android.commonui.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import ui.pager.ShapeStyle;
import ui.text.DensityUtils;

/**
 * A row of page marks under a banner, the current page in the selected colour. ROUND draws dots;
 * LONGGRAIN draws the current page as a bar and the others as dots; LONGGRAIN2 draws every page
 * as a bar. The offsets, in dp, are the gap between marks and a vertical shift.
 */
public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mark = new RectF();
    private int selectedColor = 0xFFFFFFFF;
    private int unselectedColor = 0x80FFFFFF;
    private ShapeStyle shapeStyle = ShapeStyle.ROUND;
    private int gap;
    private int shiftY;
    private int pageCount;
    private int selectedPage;
    /**
     * Dot diameter and mark height in px, fixed at 6dp. bar and gap start at 16dp and 6dp and
     * their setters can change them.
     */
    private final int dot;
    private int bar;

    public PageIndicatorView(Context context) {
        super(context);
        dot = DensityUtils.dp2px(context, 6);
        bar = DensityUtils.dp2px(context, 16);
        gap = DensityUtils.dp2px(context, 6);
    }

    public PageIndicatorView setColors(int selectedColor, int unselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        invalidate();
        return this;
    }

    public PageIndicatorView setShapeStyle(ShapeStyle shapeStyle) {
        this.shapeStyle = shapeStyle;
        requestLayout();
        return this;
    }

    public PageIndicatorView setOffsets(int x, int y) {
        this.gap = DensityUtils.dp2px(getContext(), x);
        this.shiftY = DensityUtils.dp2px(getContext(), y);
        requestLayout();
        return this;
    }

    /** The length of the long grain (LONGGRAIN styles), in dp. */
    public PageIndicatorView setBarLength(int length) {
        this.bar = DensityUtils.dp2px(getContext(), length);
        requestLayout();
        return this;
    }

    public PageIndicatorView setPageCount(int pageCount) {
        this.pageCount = pageCount;
        this.selectedPage = 0;
        requestLayout();
        return this;
    }

    public void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;
        // invalidate is enough here: while the page is one of the row's, LONGGRAIN has exactly one
        // bar wherever it is, so rowWidth stays the same.
        invalidate();
    }

    private int markWidth(int page) {
        boolean isBar = shapeStyle == ShapeStyle.LONGGRAIN2 || (shapeStyle == ShapeStyle.LONGGRAIN && page == selectedPage);
        return isBar ? bar : dot;
    }

    private int rowWidth() {
        int width = 0;
        for (int i = 0; i < pageCount; i++) {
            // With dot and gap both 6 px and three pages, ROUND gives 6+6+6+6+6 = 30, and
            // LONGGRAIN with a 16 px bar gives 16+6+6+6+6 = 40.
            width += markWidth(i) + (i > 0 ? gap : 0);
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is one dot plus the absolute shift, leaving room for the marks to move by
        // shiftY in either direction.
        setMeasuredDimension(resolveSize(rowWidth(), widthMeasureSpec), resolveSize(dot + Math.abs(shiftY), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (getWidth() - rowWidth()) / 2f;
        // A negative shift moves the marks down by its size; a positive one keeps them at the top,
        // with the extra room below.
        float top = Math.max(0, -shiftY);
        for (int i = 0; i < pageCount; i++) {
            int width = markWidth(i);
            paint.setColor(i == selectedPage ? selectedColor : unselectedColor);
            mark.set(x, top, x + width, top + dot);
            // A corner radius of half the dot makes dots into circles and bars into pill shapes.
            canvas.drawRoundRect(mark, dot / 2f, dot / 2f, paint);
            x += width + gap;
        }
    }
}
