/*
 * Keeps a static list of live activities: add appends and remove takes out. getTopActivity returns
 * the last one added that is still in the list, and the application context comes from
 * ApplicationAgent's application.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import com.obrorio.android.core.framework.ApplicationAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The application context and the activities that are alive, newest last.
 */
public final class AppContext {

    private static final List<Activity> activities = new ArrayList<>();

    private AppContext() {
    }

    public static Context getContext() {
        return ApplicationAgent.getInstance().getApplication();
    }

    public static Context get() {
        return getContext();
    }

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static Activity getTopActivity() {
        // An empty list gives null, so callers of getTopActivity and getActivity must allow for
        // there being no activity.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static Activity getActivity() {
        return getTopActivity();
    }
}
