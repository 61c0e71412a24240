/*
 * A RecyclerView whose two-argument smoothScrollBy always runs with its own decelerating
 * interpolator. Each constructor builds that interpolator, and the override hands it to the
 * three-argument super overload.
 */
package com.android.commonui.weidget.cosmocalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

public class SlowdownRecyclerView extends RecyclerView {

    /**
     * Exponent of the easing curve; at input 0.5, factor 2 gives 0.75 and factor 3 would give
     * 0.875.
     */
    public static final int SLOWDOWN_FACTOR = 2;

    public Interpolator interpolator;

    public SlowdownRecyclerView(Context context) {
        super(context);
        initInterpolator();
    }

    public SlowdownRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initInterpolator();
    }

    public SlowdownRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInterpolator();
    }

    private void initInterpolator() {
        // decelerating curve: 1 - (1 - t)^2
        interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // Traced with factor 2: input 0 gives 0, 0.5 gives 0.75, 1 gives 1.
                return (float) (1.0f - Math.pow(Math.abs(1 - input), SLOWDOWN_FACTOR));
            }
        };
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        // Routes plain smooth scrolls through the interpolator overload.
        super.smoothScrollBy(dx, dy, interpolator);
    }
}
