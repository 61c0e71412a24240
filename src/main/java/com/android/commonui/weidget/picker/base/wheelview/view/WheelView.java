package com.android.commonui.weidget.picker.base.wheelview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import app.wheel.adapter.WheelAdapter;

/**
 * A scrolling wheel of items, one of them selected in the centre row; the items come from a
 * WheelAdapter.
 */
public class WheelView extends NumberPicker {

    /** How the wheel marks its centre row: BG draws a band behind it. */
    public enum WheelStyle {
        BG
    }

    /** How the divider around the centre row is drawn: BG as a background band. */
    public enum DividerType {
        BG
    }

    private WheelAdapter adapter;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = adapter.getItemCount();
        String[] labels = new String[Math.max(count, 1)];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = count == 0 ? "" : String.valueOf(adapter.getItem(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }
}
