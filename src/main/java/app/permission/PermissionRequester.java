/*
 * Binds permission work to a FragmentActivity or a Fragment, whichever constructor was used. The
 * has-methods ask the process-wide checker from PermissionCheckers, with probing on or off. The
 * request-methods create a PermissionRequest flagged as required or optional and start it at once.
 */
package app.permission;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.permission.check.PermissionCheckers;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public class PermissionRequester {

    public Fragment fragment;

    public FragmentActivity activity;

    public PermissionRequester(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean hasPermissions(String...permissions) {
        return PermissionCheckers.getChecker().check(getContext(),true,permissions);
    }

    public boolean hasBasicPermissions(String... permissions) {
        return PermissionCheckers.getChecker().check(getContext(),false,permissions);
    }

    public PermissionRequest requestRequired(String... permissions) {
        return new PermissionRequest(this,true).request(permissions);
    }

    public PermissionRequest requestOptional(String... permissions) {
        return new PermissionRequest(this,false).request(permissions);
    }

    /**
     * A fragment's getContext is null while it is not attached to a host, and that null is passed
     * on to the checker.
     */
    private Context getContext() {
        if(activity != null) {
            return activity;
        }else if(fragment != null) {
            return fragment.getContext();
        }else {
            return null;
        }
    }

    public PermissionRequester(@NonNull Fragment fragment) {
        this.fragment = fragment;
    }
}
