package com.obrorio.android.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard, and tells a listener when it opens or closes in an activity.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void show(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Watches the activity's window: the keyboard counts as shown while it covers more than a
     * sixth of the window. The listener hears each change; returning true stops the watching.
     */
    public static void register(Activity activity, final KeyboardStateListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int covered = root.getHeight() - frame.bottom;
                boolean nowVisible = covered > root.getHeight() / 6;
                if (nowVisible != visible) {
                    visible = nowVisible;
                    if (listener.onKeyboardStateChanged(visible, nowVisible ? covered : 0)) {
                        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }

    public interface KeyboardStateListener {
        boolean onKeyboardStateChanged(boolean visible, int height);
    }
}
