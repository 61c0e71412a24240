/*
 * One shared factory returns the requester fragment already attached under a fixed tag, or adds a
 * new one, so repeated calls on the same host reuse one requester.
 */
package com.obrorio.android.core.app.permission.requester;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.permission.requester.AsyncPermissionRequester;

/**
 * Gives each activity (or fragment) one AsyncPermissionRequester, kept as a headless fragment in
 * its fragment manager.
 */
public class AsyncPermissionRequesterFactory {

    private static final String TAG = "AsyncPermissionRequester";
    private static final AsyncPermissionRequesterFactory INSTANCE = new AsyncPermissionRequesterFactory();

    public static AsyncPermissionRequesterFactory getInstance() {
        return INSTANCE;
    }

    public AsyncPermissionRequester create(FragmentActivity activity) {
        return obtain(activity.getSupportFragmentManager());
    }

    public AsyncPermissionRequester create(Fragment fragment) {
        // The child manager keeps a fragment's requester separate from its activity's.
        return obtain(fragment.getChildFragmentManager());
    }

    private AsyncPermissionRequester obtain(FragmentManager manager) {
        Fragment found = manager.findFragmentByTag(TAG);
        // A different fragment under the same tag fails this check, and a second requester is
        // added under that tag.
        if (found instanceof AsyncPermissionRequester) {
            return (AsyncPermissionRequester) found;
        }
        AsyncPermissionRequester requester = new AsyncPermissionRequester();
        // Commits at once, so the next lookup by tag finds it; allowing state loss lets this run
        // after state is saved.
        manager.beginTransaction().add(requester, TAG).commitNowAllowingStateLoss();
        return requester;
    }
}
