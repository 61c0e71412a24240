/*
 * Starts activities for a result from a fragment or an activity and keeps each result callback in
 * static maps, keyed by the caller and a random request code. navigateForResult turns an activity
 * route postcard into an explicit intent and passes it to startForResult. Callbacks run only when
 * the caller forwards its results to onFragmentResult or onActivityResult. removeFragment or
 * removeActivity drops a caller's entry, which the maps otherwise keep.
 */
package app.core.base.framework.ui.page;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import app.util.AppContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ActivityResultRouter {

    /**
     * Holds at most one pending callback per fragment, because startForResult replaces the inner
     * map on every call.
     */
    public static Map<Fragment, Map<Integer, ResultCallback>> fragmentCallbacks = new HashMap<>();
    /**
     * Collects every pending callback per activity; entries stay after delivery until
     * removeActivity runs.
     */
    public static Map<Activity, Map<Integer, ResultCallback>> activityCallbacks = new HashMap<>();

    public interface ResultCallback {

        void onResult(int resultCode, Intent data);
    }

    public static void navigateForResult(Fragment fragment, Postcard postcard, ResultCallback callback) {
        // Only activity routes can be launched for a result; any other route type throws before
        // anything starts.
        if (postcard.getType() != RouteType.ACTIVITY) {
            throw new IllegalStateException("postcard 的类型必须是 Activity");
        }
        Intent intent = new Intent();
        intent.putExtras(postcard.getExtras());
        intent.setClass(AppContext.getContext(), postcard.getDestination());
        startForResult(fragment, intent, callback);
    }

    public static void navigateForResult(Activity activity, Postcard postcard, ResultCallback callback) {
        if (postcard.getType() != RouteType.ACTIVITY) {
            throw new IllegalStateException("postcard 的类型必须是 Activity");
        }
        Intent intent = new Intent();
        intent.putExtras(postcard.getExtras());
        intent.setClass(AppContext.getContext(), postcard.getDestination());
        startForResult(activity, intent, callback);
    }

    public static void startForResult(Fragment fragment, Intent intent, ResultCallback callback) {
        // With no callback the method returns without starting the activity at all.
        if (callback == null) {
            return;
        }
        // random request code identifies the callback when the result arrives
        int requestCode = new Random().nextInt(65535);
        Map<Integer, ResultCallback> requestCallback = new HashMap<>();
        requestCallback.put(requestCode, callback);
        // A second launch from the same fragment discards the first callback before its result
        // arrives.
        fragmentCallbacks.put(fragment, requestCallback);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, Intent intent, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        int requestCode = new Random().nextInt(65535);
        // Unlike the fragment path, this adds to the existing map; a repeated random code
        // overwrites the older callback.
        if (activityCallbacks.containsKey(activity)) {
            Map<Integer, ResultCallback> callbacks = activityCallbacks.get(activity);
            callbacks.put(requestCode, callback);
        } else {
            Map<Integer, ResultCallback> requestCallback = new HashMap<>();
            requestCallback.put(requestCode, callback);
            activityCallbacks.put(activity, requestCallback);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void onFragmentResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        if (!fragmentCallbacks.containsKey(fragment)) {
            return;
        }
        Map<Integer, ResultCallback> callbacks = fragmentCallbacks.get(fragment);
        // An unknown code drops every callback for this fragment; the lookup below then yields
        // null and nothing runs.
        if (!callbacks.containsKey(requestCode)) {
            fragmentCallbacks.remove(fragment);
        }
        ResultCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        // The callback stays registered after it runs.
        callback.onResult(resultCode, data);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (!activityCallbacks.containsKey(activity)) {
            return;
        }
        Map<Integer, ResultCallback> callbacks = activityCallbacks.get(activity);
        // Unknown codes are ignored here and leave the activity's map intact.
        if (!callbacks.containsKey(requestCode)) {
            return;
        }
        ResultCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        callback.onResult(resultCode, data);
    }

    public static void removeFragment(Fragment fragment) {
        if (!fragmentCallbacks.containsKey(fragment)) {
            return;
        }
        Map<Integer, ResultCallback> callbacks = fragmentCallbacks.get(fragment);
        if (!callbacks.isEmpty()) {
            callbacks.clear();
        }
        fragmentCallbacks.remove(fragment);
    }

    public static void removeActivity(Activity activity) {
        if (!activityCallbacks.containsKey(activity)) {
            return;
        }
        Map<Integer, ResultCallback> callbacks = activityCallbacks.get(activity);
        // The key is removed even when the stored map is null or empty.
        if (callbacks != null && !callbacks.isEmpty()) {
            callbacks.clear();
        }
        activityCallbacks.remove(activity);
    }
}
