/*
 * Judges GPS location access from the providers that getProviders(true) lists as enabled for this
 * app. A listed GPS or passive provider gives true. With neither listed, a device lacking the GPS
 * feature also gives true. Otherwise the result is the inverse of isProviderEnabled for GPS, so a
 * device with the feature but GPS switched off yields true.
 */
package app.permission.probe;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import java.util.List;

public class GpsLocationProbe implements PermissionProbe {

    public Context context;

    public GpsLocationProbe(Context context) {
        this.context = context;
    }

    @Override
    public boolean isGranted() throws Throwable {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = manager.getProviders(true);

        boolean hasGpsProvider = providers.contains(LocationManager.GPS_PROVIDER);
        boolean hasPassiveProvider = providers.contains(LocationManager.PASSIVE_PROVIDER);
        if(hasGpsProvider == false && hasPassiveProvider == false) {
            boolean hasGpsFeature = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
            if(hasGpsFeature == false) {
                return true;
            }
            else {
                return !manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
        }

        return true;
    }
}
