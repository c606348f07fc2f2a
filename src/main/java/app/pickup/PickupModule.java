/*
 * Builds the pickup objects for one Android Context on first request and returns the same
 * instances afterwards. It holds a manager, a threshold place detector that serves as the location
 * listener, and two SharedPreferences-backed repositories. The listener getter obtains both
 * repositories through their own getters, so the detector and any other caller share one
 * repository instance each. The boolean arrays come from the offline coverage agent and only
 * record which branches ran; they never affect what a getter returns.
 */
package app.pickup;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class PickupModule {
    public final WorkManager workManager;
    public final Context context;
    /**
     * Null until the first getPickupMonitor call, which creates it and keeps it here.
     */
    public PickupManager pickupEventHandler;
    public PickupStateProcessor pickupSource;
    public PickupLocationManager pickupComponent;
    /**
     * Set by getLocationListener; the concrete object is a ThresholdPickupPlaceDetector.
     */
    public PickupLocationListener locationListener;
    public PickupRepository monitoredPickupRepository;
    public PickupPlaceRepository pickupPlaceRepository;

    /**
     * The WorkManager is fetched here, unlike the other members, which are built on their first
     * getter call.
     */
    public PickupModule(Context context2) {
        boolean[] probeRecords = getPickupModuleProbes();
        this.context = context2;
        probeRecords[0] = true;
        this.workManager = WorkManager.getInstance(context2);
        probeRecords[1] = true;
    }

    public PickupManager getPickupMonitor() {
        boolean[] probeRecords = getPickupModuleProbes();
        if (pickupEventHandler != null) {
            probeRecords[2] = true;
        } else {
            probeRecords[3] = true;
            // The manager receives this module as well as the context.
            pickupEventHandler = new PickupManager(context, this);
            probeRecords[4] = true;
        }
        PickupManager pickupManager = pickupEventHandler;
        probeRecords[5] = true;
        return pickupManager;
    }

    public PickupLocationListener getLocationListener() {
        boolean[] probeRecords = getPickupModuleProbes();
        if (locationListener != null) {
            probeRecords[14] = true;
        } else {
            // Reading this static field makes the detector class initialize before its constructor
            // runs.
            Object flags = ThresholdPickupPlaceDetector.executionFlags;
            probeRecords[15] = true;
            // Going through the getters rather than the fields builds the repositories if needed
            // and hands the detector the same cached instances other callers get.
            PickupRepository monitoredPickupRepository2 = getMonitoredPickupRepository();
            PickupPlaceRepository pickupPlaceRepository2 = getPickupPlaceRepository();
            locationListener = new ThresholdPickupPlaceDetector(monitoredPickupRepository2, pickupPlaceRepository2);
            probeRecords[16] = true;
        }
        PickupLocationListener pickupLocationListener = locationListener;
        probeRecords[17] = true;
        return pickupLocationListener;
    }

    public PickupPlaceRepository getPickupPlaceRepository() {
        boolean[] probeRecords = getPickupModuleProbes();
        if (pickupPlaceRepository != null) {
            probeRecords[22] = true;
        } else {
            Object pickupPlaceRepositoryProbes = PickupPlaceRepository.pickupPlaceRepositoryProbes;
            Context context2 = context;
            probeRecords[23] = true;
            // Mode 0 is Context.MODE_PRIVATE; the file name keeps places apart from pickups, which
            // use "MONITORED_PICKUPS".
            SharedPreferences sharedPreferences = context2.getSharedPreferences("PICKUP_PLACES", 0);
            pickupPlaceRepository = new PickupPlaceRepository(sharedPreferences);
            probeRecords[24] = true;
        }
        PickupPlaceRepository pickupPlaceRepository2 = pickupPlaceRepository;
        probeRecords[25] = true;
        return pickupPlaceRepository2;
    }

    public PickupRepository getMonitoredPickupRepository() {
        boolean[] probeRecords = getPickupModuleProbes();
        if (monitoredPickupRepository != null) {
            probeRecords[18] = true;
        } else {
            Object pickupRepositoryProbes = PickupRepository.pickupRepositoryProbes;
            Context context2 = context;
            probeRecords[19] = true;
            // Separate private preferences file from the places repository, so clearing one does
            // not touch the other.
            SharedPreferences sharedPreferences = context2.getSharedPreferences("MONITORED_PICKUPS", 0);
            monitoredPickupRepository = new PickupRepository(sharedPreferences);
            probeRecords[20] = true;
        }
        PickupRepository pickupRepository = monitoredPickupRepository;
        probeRecords[21] = true;
        return pickupRepository;
    }
    /**
     * Shared by every instance of the class; the accessor below fills it once.
     */
    public static transient boolean[] pickupModuleProbes;

    /**
     * Fetches the 27-flag probe array from the offline agent on the first call and caches it in
     * the static field; later calls return that cached array.
     */
    public static boolean[] getPickupModuleProbes() {
        boolean[] probeRecords = pickupModuleProbes;
        if (probeRecords == null) {
            probeRecords = Offline.getProbes(9046325253840364810L, "com/ralrelix/internal/orders/PickupModule", 27);
            pickupModuleProbes = probeRecords;
        }
        return probeRecords;
    }
}
