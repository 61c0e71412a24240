/*
 * Implements the activity lifecycle callbacks to count created and started activities and to pass
 * each created activity to AppContext.add and each destroyed one to AppContext.remove. It forwards
 * events to every ActivityListener in the order the listeners were added. The started count drives
 * app state: when the last started activity stops, listeners get onAppBackground, and the next
 * resume fires onAppForeground once before the per-activity callback. The constructor sets the
 * static instance, so getInstance returns null until one tracker exists, and a later construction
 * replaces it.
 */
package app.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.util.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于监听和维护activity生命周期作用，管理Activity生命周期，并向外分发进行监听
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static String TAG = ActivityTracker.class.getName();
    public static ActivityTracker instance;
    /**
     * 已创建activity数量
     */
    public int createdCount = 0;
    /**
     * 已启动activity数量
     */
    public int startedCount = 0;
    /**
     * 是否已分发过前台通知
     */
    public boolean   foregroundNotified = false;
    public boolean   inBackground = false;
    public List<ActivityListener> listeners = new ArrayList<>();

    public void addListener(ActivityListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ActivityListener listener) {
        listeners.remove(listener);
    }

    public ActivityTracker() {
        ActivityTracker.instance = this;
    }

    public static ActivityTracker getInstance() {
        if (instance == null) {
            return null;
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        createdCount++;
        AppContext.add(activity);

        for (ActivityListener listener : listeners) {
            listener.onActivityCreate(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

        inBackground = false;
        // The flag lets the foreground event fire once per foreground period, so resuming a second
        // activity while the app is already in front skips it.
        if (!foregroundNotified) {
            foregroundNotified = true;//锁定前台resume唯一性
            for (ActivityListener listener : listeners) {
                listener.onAppForeground();
            }
        }

        for (ActivityListener listener : listeners) {
            listener.onActivityResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // Example with two started activities: the first stop takes the count from 2 to 1 and
        // sends nothing; the second takes it from 1 to 0 and sends onAppBackground.
        if (startedCount <= 0) {
            inBackground = true;
            foregroundNotified = false;//允许下一次前台resume
            for (ActivityListener listener : listeners) {
                listener.onAppBackground();
            }
        }

        // For the last activity, the background event reaches listeners before onActivityStop for
        // that same activity.
        for (ActivityListener listener : listeners) {
            listener.onActivityStop(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // inBackground is also cleared here, when the last created activity is destroyed.
        if (--createdCount <= 0) {
            inBackground = false;
            foregroundNotified = false;//允许下一次前台resume
        }
        AppContext.remove(activity);
        for (ActivityListener listener : listeners) {
            listener.onActivityDestroy(activity);
        }
    }

    public boolean isInBackground() {
        return inBackground;
    }

    /**
     * True from startup, and again after a background or last-destroy reset, until the next resume
     * sends onAppForeground; AppManager.isIdle exposes it.
     */
    public boolean isForegroundPending() {
        return !foregroundNotified;
    }


    public interface ActivityListener {
        void onActivityCreate(Activity activity);

        void onActivityDestroy(Activity activity);

        void onActivityResume(Activity activity);

        void onActivityStop(Activity activity);

        void onAppForeground();

        void onAppBackground();
    }
}
