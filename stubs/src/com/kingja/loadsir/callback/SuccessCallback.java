/*
 * Stand-in for LoadSir (com.kingja.loadsir), which Maven Central does not serve. Written from the
 * app's callers: the state that shows the page's own content.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public class SuccessCallback extends Callback {

    /** Never built: the LoadLayout shows its content instead. */
    @Override
    protected View onBuildView(Context context) {
        return null;
    }

    @Override
    protected boolean reloadOnTap() {
        return false;
    }
}
