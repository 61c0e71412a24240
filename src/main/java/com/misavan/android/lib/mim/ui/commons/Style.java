/*
 * Keeps the context and attribute set a subclass is built with and offers final helpers that
 * resolve a resource id into a pixel size, a color or a drawable against that context.
 */
package com.misavan.android.lib.mim.ui.commons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

/**
 * Base of the chat lists' styles: reads the resource values a style falls back to.
 */
public class Style {

    protected final Context context;
    protected final AttributeSet attrs;

    protected Style(Context context, AttributeSet attrs) {
        this.context = context;
        this.attrs = attrs;
    }

    /**
     * Rounds to whole pixels, and a nonzero size never rounds down to zero.
     */
    protected final int getDimension(int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    protected final int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    protected final Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
