/*
 * Stand-in for YcShareElement (com.hw.ycshareelement), which Maven Central does not serve.
 * Written from the app's callers: shared-element activity transitions through the framework's
 * ActivityOptions, matching the views of both screens by their order in getShareElements().
 */
package com.hw.ycshareelement;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.hw.ycshareelement.transition.IShareElements;
import com.hw.ycshareelement.transition.ShareElementInfo;

import java.util.ArrayList;
import java.util.List;

public class YcShareElement {
    private static final String NAME_PREFIX = "yc_share_element_";

    /** Options for startActivity that carry the shared views over to the next screen. */
    @SuppressWarnings("unchecked")
    public static Bundle buildOptionsBundle(Activity activity, IShareElements shareElements) {
        List<Pair<View, String>> pairs = nameElements(shareElements);
        return ActivityOptions.makeSceneTransitionAnimation(activity, pairs.toArray(new Pair[0])).toBundle();
    }

    /** On the screen that was opened: names its shared views and lets the transition run. */
    public static void postStartTransition(Activity activity) {
        if (activity instanceof IShareElements) {
            nameElements((IShareElements) activity);
        }
        activity.startPostponedEnterTransition();
    }

    /**
     * Called from a closing screen's finishAfterTransition, before its super call finishes it:
     * names the shared views that go back to where they came from.
     */
    public static void finishAfterTransition(Activity activity, IShareElements shareElements) {
        nameElements(shareElements);
    }

    private static List<Pair<View, String>> nameElements(IShareElements shareElements) {
        List<Pair<View, String>> pairs = new ArrayList<>();
        ShareElementInfo[] infos = shareElements.getShareElements();
        for (int i = 0; infos != null && i < infos.length; i++) {
            View view = infos[i] == null ? null : infos[i].getView();
            if (view != null) {
                view.setTransitionName(NAME_PREFIX + i);
                pairs.add(Pair.create(view, NAME_PREFIX + i));
            }
        }
        return pairs;
    }
}
