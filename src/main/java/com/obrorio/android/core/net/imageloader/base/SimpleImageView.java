package com.obrorio.android.core.net.imageloader.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view that ImageLoader2 loads into: a plain ImageView for layouts and view holders.
 */
public class SimpleImageView extends AppCompatImageView {

    public SimpleImageView(Context context) {
        super(context);
    }

    public SimpleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
