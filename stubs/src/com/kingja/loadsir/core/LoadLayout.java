/*
 * Stand-in for LoadSir (com.kingja.loadsir), which Maven Central does not serve. Written from the
 * app's callers: wraps a page's content and shows either it or one callback's view.
 */
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

public class LoadLayout extends FrameLayout {
    private final View content;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, View> callbackViews = new HashMap<>();

    public LoadLayout(Context context, View content, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.content = content;
        this.onReloadListener = onReloadListener;
        if (content != null) {
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void showCallback(Class<? extends Callback> callbackClass) {
        boolean success = SuccessCallback.class.isAssignableFrom(callbackClass);
        if (content != null) {
            content.setVisibility(success ? VISIBLE : GONE);
        }
        View shown = success ? null : viewFor(callbackClass);
        for (View view : callbackViews.values()) {
            view.setVisibility(view == shown ? VISIBLE : GONE);
        }
    }

    /**
     * The first time a state is shown, its callback is created by reflection and its view is kept,
     * so any callback class works here, unlike LoadSir, which throws for a callback that was never
     * added to it.
     */
    private View viewFor(Class<? extends Callback> callbackClass) {
        View view = callbackViews.get(callbackClass);
        if (view == null) {
            Callback callback;
            try {
                callback = callbackClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create callback " + callbackClass.getName(), e);
            }
            view = callback.getRootView(getContext(), onReloadListener);
            callbackViews.put(callbackClass, view);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }
}
