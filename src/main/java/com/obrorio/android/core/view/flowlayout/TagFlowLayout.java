package com.obrorio.android.core.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.obrorio.android.core.view.widget.FlowLayout;

/**
 * The flow layout that holds the tag views a TagAdapter makes.
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
