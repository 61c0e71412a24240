/*
 * A text view that measures itself as a square by passing the width spec as the height spec, so an
 * exact 120px width also yields 120px height.
 */
package com.android.commonui.weidget.cosmocalendar.customviews;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

public class SquareTextView extends AppCompatTextView{

    public SquareTextView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // override height with width value
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
