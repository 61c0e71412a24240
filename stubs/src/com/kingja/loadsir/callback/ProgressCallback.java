/*
 * Stand-in for LoadSir (com.kingja.loadsir), which Maven Central does not serve. Written from the
 * app's callers: a state that shows a spinner while the page loads.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ProgressCallback extends Callback {

    @Override
    protected View onBuildView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        layout.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    @Override
    protected boolean reloadOnTap() {
        return false;
    }
}
