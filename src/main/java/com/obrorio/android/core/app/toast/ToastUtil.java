/*
 * Every showMessage and showToast overload forwards to show, which drops the call when the context
 * or the message is null and otherwise shows a short toast.
 */
package com.obrorio.android.core.app.toast;

import android.content.Context;
import android.widget.Toast;

import app.util.AppContext;

/**
 * Short toasts, from the given context or the application's.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(String msg) {
        // Takes the application context from AppContext, so no activity is needed.
        show(AppContext.getContext(), msg);
    }

    public static void show(Context context, String msg) {
        if (context != null && msg != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMessage(String msg) {
        show(msg);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
