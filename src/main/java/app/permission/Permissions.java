/*
 * Entry point: each from overload wraps an activity or fragment in a new PermissionRequester, the
 * object the has- and request-methods are called on.
 */
package app.permission;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;

public class Permissions {
    public static PermissionRequester from(FragmentActivity activity) {
        return new PermissionRequester(activity);
    }

    public static PermissionRequester from(Fragment fragment) {
        return new PermissionRequester(fragment);
    }
}
