/*
 * Receives location results from the foreground location service that PickupLocationManager binds
 * it to, and hands each usable location to the manager's location listener, which is expected to
 * be a ThresholdPickupPlaceDetector. The manager creates one instance in its constructor and
 * passes it to every bind it makes.
 */
package app.pickup;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public class MonitoringCallback extends LocationCallback {
    public static transient boolean[] $jacocoData;
    public final PickupLocationManager locationManager;

    /**
     * Returns the cached probe array, fetching it from the JaCoCo offline runtime only while the
     * static field is still null.
     */
    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] loaded = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(-2606082964227104110L, "com/ralrelix/internal/orders/PickupLocationManager$1", 12);
        $jacocoData = loaded;
        return loaded;
    }

    public MonitoringCallback(PickupLocationManager pickupLocationManager) {
        boolean[] $jacocoInit = $jacocoInit();
        this.locationManager = pickupLocationManager;
        $jacocoInit[0] = true;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        boolean[] $jacocoInit = $jacocoInit();
        // Only the most recent location of the batch is used; earlier locations in the same result
        // are dropped, and a result with no location ends the call without forwarding anything.
        Location location = locationResult.getLastLocation();
        if (location == null) {
            $jacocoInit[1] = true;
        } else {
            // The fix is forwarded below whether or not logging is active. The cast needs the
            // manager's location listener to be a ThresholdPickupPlaceDetector.
            $jacocoInit[2] = true;
            if (!PickupLocationManager.log.isActive()) {
                $jacocoInit[3] = true;
            } else {
                $jacocoInit[4] = true;
                // the fix is only read here, nothing is logged
                $jacocoInit[5] = true;
                location.getLatitude();
                $jacocoInit[6] = true;
                location.getLongitude();
                $jacocoInit[7] = true;
                location.getAccuracy();
                $jacocoInit[8] = true;
                $jacocoInit[9] = true;
            }
            ((ThresholdPickupPlaceDetector) this.locationManager.locationListener).accept(location);
            $jacocoInit[10] = true;
        }
        $jacocoInit[11] = true;
    }
}
