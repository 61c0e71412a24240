package app.permission;

import androidx.fragment.app.Fragment;

import b.p.b.c_2;

/**
 * Entry points creating a PermissionRequester bound to either an activity or a fragment.
 */
public class Permissions {
    public static PermissionRequester from(c_2 activity) {
        return new PermissionRequester(activity);
    }

    public static PermissionRequester from(Fragment fragment) {
        return new PermissionRequester(fragment);
    }
}
