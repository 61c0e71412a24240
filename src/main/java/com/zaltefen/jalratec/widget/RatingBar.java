/*
 * Five TextView stars are made in the constructor, each with a click handler that passes its
 * 1-based rank to setStarStep. setStarStep stores the rating, repaints every child from it and
 * then calls the listener, so the colours are always derived from starStep alone.
 */
package com.zaltefen.jalratec.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars: a tap on a star rates up to it (amber stars, the rest grey) and tells the
 * listener. starStep is the rating, 0 until the first tap.
 */
public class RatingBar extends LinearLayout {
    public static final int STAR_COUNT = 5;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private float starStep;
    private OnRatingChangeListener listener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Copied into a final local so each lambda keeps its own rank, 1 to 5.
            final int rating = i + 1;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(24);
            star.setGravity(Gravity.CENTER);
            star.setPadding(4, 0, 4, 0);
            star.setOnClickListener(v -> setStarStep(rating));
            addView(star);
        }
        // Runs before a listener can be set, so the first grey paint notifies no one.
        setStarStep(0);
    }

    public float getStarStep() {
        return starStep;
    }

    public void setStarStep(float starStep) {
        this.starStep = starStep;
        // Child i is amber when i < starStep: 3 paints children 0 to 2, and 2.5 paints 0 to 2 as
        // well because 2 < 2.5. Every child must be a TextView for the cast.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < starStep ? Color.rgb(255, 179, 0) : Color.rgb(200, 200, 200));
        }
        // Fires on every call, even when the value is unchanged, such as a second tap on the same
        // star.
        if (listener != null) {
            listener.onRatingChange(starStep);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }
}
