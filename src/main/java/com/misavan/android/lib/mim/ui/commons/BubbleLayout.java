/*
 * Makes a RelativeLayout cap its own width. maxWidth comes from the maxWidth XML attribute in
 * every constructor. It is applied on attach, or by setMaxWidth on an attached view, by measuring
 * the content unconstrained and rewriting the layout width.
 */
package com.misavan.android.lib.mim.ui.commons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.misavan.android.lib.mim.R;

public class BubbleLayout extends RelativeLayout {


    /**
     * Pixels; 0 means no cap.
     */
    public int maxWidth = 0;

    public BubbleLayout(Context context) {
        super(context);
        init(context, null,0);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs,0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs,defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.BubbleLayout);
        maxWidth = a.getDimensionPixelOffset(R.styleable.BubbleLayout_maxWidth,0);
        a.recycle();
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyMaxWidth();
    }

    private void applyMaxWidth() {
        // A zero spec has UNSPECIFIED mode, so this yields the content's natural width.
        measure(0,0);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        // With maxWidth 200, a natural width of 300 gives 200 and 150 gives WRAP_CONTENT; maxWidth
        // 0 always gives WRAP_CONTENT.
        int width = (getMeasuredWidth()>maxWidth||getMeasuredWidth()==LayoutParams.MATCH_PARENT)
                &&maxWidth!=0?(maxWidth):LayoutParams.WRAP_CONTENT;

        layoutParams.width = width;

        setLayoutParams(layoutParams);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        // Before attachment there may be no layout params; onAttachedToWindow applies the value
        // then.
        if (getWindowToken() != null && getLayoutParams() != null) {
            applyMaxWidth();
        }
        requestLayout();
    }

}
