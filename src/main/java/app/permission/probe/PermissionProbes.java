/*
 * Decides whether a runtime permission is usable by trying the access it guards. isGranted looks
 * up a probe for the permission name and runs it, making a fresh probe on each call, so nothing is
 * cached between checks.
 */
package app.permission.probe;

import android.Manifest;
import android.content.Context;

/**
 * Picks the probe for a permission and runs it. Permissions without a probe pass; a probe that
 * throws counts as denied.
 */
public class PermissionProbes {

    public Context context;

    public PermissionProbes(Context context) {
        this.context = context;
    }

    public boolean isGranted(String permission) {
        PermissionProbe probe = probeFor(permission);
        // Permissions missing from the switch are reported as granted without any test.
        if (probe == null) {
            return true;
        }
        try {
            return probe.isGranted();
        } catch (Throwable e) {
            return false;
        }
    }

    private PermissionProbe probeFor(String permission) {
        switch (permission) {
            case Manifest.permission.READ_CALENDAR:
                return new CalendarProbe(context);
            case Manifest.permission.READ_CALL_LOG:
                return new CallLogProbe(context);
            case Manifest.permission.WRITE_CALL_LOG:
                return new CallLogWriteProbe(context);
            case Manifest.permission.READ_CONTACTS:
                return new ContactsProbe(context);
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return new GpsLocationProbe(context);
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return new NetworkLocationProbe(context);
            default:
                return null;
        }
    }
}
