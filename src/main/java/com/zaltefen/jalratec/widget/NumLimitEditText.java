package com.zaltefen.jalratec.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text input that takes at most MAX_COUNT characters (the notice to fans).
 */
public class NumLimitEditText extends AppCompatEditText {
    public static final int MAX_COUNT = 200;

    public NumLimitEditText(Context context) {
        this(context, null);
    }

    public NumLimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
    }
}
