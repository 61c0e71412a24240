/*
 * Inflates item_publish_evaluate_view into itself as a vertical LinearLayout. The one- and
 * two-argument constructors both chain to the three-argument one, so inflation runs exactly once,
 * whichever constructor is used.
 */
package com.zaltefen.jalratec.ui.evaluate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zaltefen.jalratec.R;

/**
 * 待评价
 */
public class PublishEvaluateView extends LinearLayout {

    public PublishEvaluateView(Context context) {
        this(context, null);
    }

    public PublishEvaluateView(Context context, @Nullable AttributeSet attrs) {
        // A defStyleAttr of 0 means no default style attribute is applied.
        this(context, attrs, 0);
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_publish_evaluate_view, this);
    }

    public PublishEvaluateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setOrientation(LinearLayout.VERTICAL);
    }

}
