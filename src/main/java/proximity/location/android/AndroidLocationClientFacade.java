/*
 * Returns the device's last known location as a ReceiversLocation, or null. The LocationManager is
 * fetched lazily from AndroidSystemServices and cached. It is dropped whenever location permission
 * is missing, so a later call fetches it again. With permission, a passive fix is used if its
 * accuracy is under 300 m, then the network provider's last fix, and null when neither applies.
 */
package proximity.location.android;

import android.location.Location;
import android.location.LocationManager;

import app.android.services.AndroidSystemServices;
import app.util2.AndroidPermissionChecker;
import proximity.location.ReceiversLocation;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class AndroidLocationClientFacade {
    public static AndroidLocationClientFacade instance;
    /**
     * Null until a call obtains one; set back to null when permission is missing.
     */
    public LocationManager locationManager;
    public AndroidSystemServices locationProvider;
    public AndroidPermissionChecker permissions;


    public static transient boolean[] $jacocoData;

    public AndroidLocationClientFacade(AndroidSystemServices androidLocationProvider, AndroidPermissionChecker permissions) {
        boolean[] zArr = $jacocoInit();
        this.locationProvider = androidLocationProvider;
        this.permissions = permissions;
        zArr[4] = true;
    }

    public ReceiversLocation currentLocation() {
        boolean[] zArr = $jacocoInit();
        if (this.locationManager == null) {
            zArr[5] = true;
            this.locationManager = this.locationProvider.getLocationManager();
            // With no manager available, null is returned before permission is checked; the field
            // stays null, so the next call tries again.
            if (this.locationManager == null) {
                zArr[7] = true;
                return null;
            }
            zArr[6] = true;
        }
        if (this.permissions.hasLocationPermission()) {
            zArr[8] = true;
            // Prefer a passive fix more accurate than 300 m, otherwise fall back to the network provider
            Location lastKnownPassiveLocation = this.locationManager.getLastKnownLocation("passive");
            zArr[9] = true;
            if (lastKnownPassiveLocation == null) {
                zArr[10] = true;
            } else if (lastKnownPassiveLocation.getAccuracy() < 300.0f) {
                zArr[12] = true;
                ReceiversLocation receiversLocation = new ReceiversLocation(lastKnownPassiveLocation);
                zArr[19] = true;
                zArr[13] = true;
                return receiversLocation;
            } else {
                zArr[11] = true;
            }
            // The network fix is returned whatever its accuracy; if it is null too, the method
            // ends with null.
            Location lastKnownLocation = this.locationManager.getLastKnownLocation("network");
            if (lastKnownLocation != null) {
                zArr[14] = true;
                ReceiversLocation receiversLocation = new ReceiversLocation(lastKnownLocation);
                zArr[19] = true;
                zArr[15] = true;
                return receiversLocation;
            }
            zArr[16] = true;
        } else {
            this.locationManager = null;
            zArr[17] = true;
        }
        zArr[18] = true;
        return null;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] zArr = Offline.getProbes(-1508204874047361919L, "com/ralrelix/proximity/core/location/android/AndroidLocationClientFacade", 20);
        $jacocoData = zArr;
        return zArr;
    }
}
