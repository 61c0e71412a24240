/*
 * Reports whether every given permission is granted; probe turns on PermissionProbes tests in both
 * implementations.
 */
package app.permission.check;

import android.content.Context;

public interface PermissionChecker {
    boolean check(Context context,boolean probe,String...permissions);
}
