/*
 * Stand-in for LoadSir (com.kingja.loadsir), which Maven Central does not serve. Written from the
 * app's callers: a state that shows a hint; a tap on it asks the page to load again.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class HintCallback extends Callback {

    @Override
    protected View onBuildView(Context context) {
        TextView hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setTextSize(32);
        hint.setText("\u21bb");
        return hint;
    }
}
