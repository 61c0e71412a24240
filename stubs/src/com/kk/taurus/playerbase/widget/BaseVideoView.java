/*
 * Stand-in for playerbase (com.kk.taurus.playerbase), a video player host that Maven Central does
 * not serve. Like any player here it is a plain stand-in: a view that shows a black surface and
 * plays nothing.
 */
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseVideoView extends FrameLayout {

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }
}
