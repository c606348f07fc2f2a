/*
 * Asks the system LocationManager on every call whether location is switched on; if the service is
 * unavailable, location counts as off.
 */
package app.location.impl;

import android.content.Context;
import android.location.LocationManager;

/**
 * Tells whether the device has location switched on.
 */
public class LocationSettingsChecker {
    public final Context context;

    public LocationSettingsChecker(Context context) {
        this.context = context;
    }

    public boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isLocationEnabled();
    }
}
