/*
 * Checks permissions on API 23 and later in three passes over the same array, returning false at
 * the first failure. First, overlay and settings-write permissions go through their Settings
 * queries and every other one through checkSelfPermission. Second, any permission that maps to an
 * app-op must have mode allowed or defaultAppOpMode. Third, when probe is true, each non-special
 * permission must pass a PermissionProbes test. An empty array yields true.
 */
package app.permission.check;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import app.permission.probe.PermissionProbes;

public class MarshmallowPermissionChecker implements PermissionChecker {

    // app-op mode accepted besides MODE_ALLOWED (AppOpsManager.MODE_FOREGROUND)
    public static final int defaultAppOpMode = 4;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public boolean check(Context context, boolean probe, String... permissions) {
        for (String permission : permissions) {
            // These two permissions are not granted through the runtime dialog, so they are tested
            // by Settings.canDrawOverlays and Settings.System.canWrite instead of
            // checkSelfPermission.
            if (isSpecialPermission(permission)) {
                if ("android.permission.SYSTEM_ALERT_WINDOW".equals(permission) && !Settings.canDrawOverlays(context)) {
                    return false;
                }
                if ("android.permission.WRITE_SETTINGS".equals(permission) && !Settings.System.canWrite(context)) {
                    return false;
                }
            } else if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        // The AppOpsManager is fetched only once a permission with an app-op appears; permissions
        // with no op are skipped.
        AppOpsManager appOps = null;
        for (String permission : permissions) {
            String op = AppOpsManager.permissionToOp(permission);
            if (TextUtils.isEmpty(op)) {
                continue;
            }

            if (appOps == null) {
                appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            }

            int mode = appOps.checkOpNoThrow(op, Process.myUid(), context.getPackageName());
            if (mode != AppOpsManager.MODE_ALLOWED && mode != defaultAppOpMode) {
                return false;
            }
        }

        if (probe) {
            for (String permission : permissions) {
                if (!isSpecialPermission(permission)) {
                    if (probeGranted(context, permission) == false) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    private boolean probeGranted(Context context, String permission) {
        return new PermissionProbes(context).isGranted(permission);
    }

    private boolean isSpecialPermission(String permission) {
        if ("android.permission.SYSTEM_ALERT_WINDOW".equals(permission)) {
            return true;
        }
        if ("android.permission.WRITE_SETTINGS".equals(permission)) {
            return true;
        }
        return false;
    }
}
