/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which Maven Central does not serve.
 * Written from the app's callers: the picker's root view, shown by adding it to its decor view
 * and dismissed by taking it out again.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class BasePickerView {
    protected final Context context;
    protected final ViewGroup decorView;
    protected final LinearLayout contentContainer;

    protected BasePickerView(Context context, ViewGroup decorView) {
        this.context = context;
        if (decorView == null && context instanceof Activity) {
            decorView = ((Activity) context).findViewById(android.R.id.content);
        }
        this.decorView = decorView;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The picker's root layout, e.g. to measure it before it is shown. */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public boolean isShowing() {
        return contentContainer.getParent() != null;
    }

    public void show(boolean withAnim) {
        if (isShowing() || decorView == null) {
            return;
        }
        decorView.addView(contentContainer);
        if (withAnim) {
            contentContainer.setAlpha(0f);
            contentContainer.animate().alpha(1f).setDuration(200).start();
        }
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) contentContainer.getParent()).removeView(contentContainer);
        }
    }
}
