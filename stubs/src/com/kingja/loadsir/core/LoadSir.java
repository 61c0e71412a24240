/*
 * Stand-in for LoadSir (com.kingja.loadsir), which Maven Central does not serve. Written from the
 * app's callers: puts a LoadLayout around an activity's content or a view.
 */
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

public class LoadSir {
    private static volatile LoadSir loadSir;

    public static LoadSir getDefault() {
        if (loadSir == null) {
            synchronized (LoadSir.class) {
                if (loadSir == null) {
                    loadSir = new LoadSir();
                }
            }
        }
        return loadSir;
    }

    /**
     * target is an Activity (its content view gets wrapped) or a View (wrapped where it stands in
     * its parent). The page shows its content until a state is shown.
     */
    public <T> LoadService<T> register(Object target, Callback.OnReloadListener onReloadListener, Convertor<T> convertor) {
        ViewGroup parent;
        View content;
        if (target instanceof Activity) {
            parent = ((Activity) target).findViewById(android.R.id.content);
            content = parent.getChildCount() > 0 ? parent.getChildAt(0) : null;
        } else if (target instanceof View) {
            content = (View) target;
            parent = (ViewGroup) content.getParent();
        } else {
            throw new IllegalArgumentException("target must be an Activity or a View: " + target);
        }
        int index = 0;
        ViewGroup.LayoutParams params = null;
        if (content != null && parent != null) {
            index = parent.indexOfChild(content);
            params = content.getLayoutParams();
            parent.removeView(content);
        }
        LoadLayout loadLayout = new LoadLayout(
                target instanceof Activity ? (Activity) target : content.getContext(), content, onReloadListener);
        if (parent != null) {
            if (params != null) {
                parent.addView(loadLayout, index, params);
            } else {
                parent.addView(loadLayout, index);
            }
        }
        return new LoadService<>(convertor, loadLayout);
    }
}
