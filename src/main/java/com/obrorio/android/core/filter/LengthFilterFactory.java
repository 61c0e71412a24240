package com.obrorio.android.core.filter;

import android.text.InputFilter;

/** Makes the input filters that cap a field's length. */
public class LengthFilterFactory {

    public static InputFilter create(int maxLength) {
        return new InputFilter.LengthFilter(maxLength);
    }
}
