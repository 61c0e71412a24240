/*
 * Permission checker used below API 23; it makes no checkSelfPermission call. With probe false it
 * returns true for any input. With probe true, each permission must pass a PermissionProbes test,
 * and the first failure returns false.
 */
package app.permission.check;

import android.content.Context;

import app.permission.probe.PermissionProbes;

public class LegacyPermissionChecker implements PermissionChecker {

    @Override
    public boolean check(Context context, boolean probe, String... permissions) {
        for (String permission : permissions) {
            if (probe && !probeGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private boolean probeGranted(Context context, String permission) {
        return new PermissionProbes(context).isGranted(permission);
    }
}
