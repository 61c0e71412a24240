/*
 * Stand-in for LoadSir (com.kingja.loadsir), which Maven Central does not serve. Written from the
 * app's callers: a state view (progress, hint...) that a LoadLayout can show over its content.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {

    /** Builds the view shown while this state is on. */
    protected abstract View onBuildView(Context context);

    /** Whether a tap on this state's view asks the page to load again. */
    protected boolean reloadOnTap() {
        return true;
    }

    public View getRootView(Context context, final OnReloadListener listener) {
        View view = onBuildView(context);
        if (reloadOnTap() && listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onReload(v);
                }
            });
        }
        return view;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
