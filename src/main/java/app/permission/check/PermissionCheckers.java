/*
 * Picks the checker implementation once per process by API level, the legacy one below 23 and the
 * Marshmallow one from 23 on, and caches it in a static field.
 */
package app.permission.check;

import android.os.Build;

public class PermissionCheckers {
    public static PermissionChecker checker;

    public static PermissionChecker getChecker() {
        if(checker == null) {
            synchronized (PermissionCheckers.class) {
                if (checker == null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        checker = new LegacyPermissionChecker();
                    } else {
                        checker = new MarshmallowPermissionChecker();
                    }
                }
            }
        }
        return checker;
    }
}
