/*
 * Stand-in for YcShareElement (com.hw.ycshareelement), which Maven Central does not serve: one
 * shared view of a screen.
 */
package com.hw.ycshareelement.transition;

import android.view.View;

public class ShareElementInfo<T> {
    private final View view;

    public ShareElementInfo(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
