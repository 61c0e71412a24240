/*
 * Stand-in for the media picker library's busy spinner (the library is not served): the
 * framework's indeterminate progress wheel.
 */
package com.obrorio.android.lib.photo.picker.internal.ui.widget;

import android.content.Context;
import android.widget.ProgressBar;

public class PictureSpinView extends ProgressBar {
    public PictureSpinView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
