/*
 * Judges network location access the same way. It returns true when the network provider is among
 * the enabled providers from getProviders(true), or when the device lacks the network location
 * feature. Otherwise it returns the inverse of isProviderEnabled for that provider. Only an
 * enabled network provider that is missing from the list yields false.
 */
package app.permission.probe;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import java.util.List;

public class NetworkLocationProbe implements PermissionProbe {

    public Context context;

    public NetworkLocationProbe(Context context) {
        this.context = context;
    }

    @Override
    public boolean isGranted() throws Throwable {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = manager.getProviders(true);

        boolean hasNetworkProvider = providers.contains(LocationManager.NETWORK_PROVIDER);
        if(hasNetworkProvider) {
            return true;
        }

        boolean hasNetworkFeature = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK);
        if(hasNetworkFeature == false) {
            return true;
        }
        else {
            return !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
    }
}
