/*
 * Turns fine location monitoring on or off depending on whether any stored pickup currently needs
 * location. refreshMonitoring scans the monitored pickup repository, binds the foreground location
 * service with MonitoringCallback when a pickup needs location and monitoring is off, and unbinds
 * it when none does and monitoring was on. The monitoring flag and the saved service connection
 * carry state between calls, and the method is synchronized so concurrent refreshes on one manager
 * cannot both bind or both unbind.
 */
package app.pickup;

import android.content.Context;
import android.content.ServiceConnection;

import c.b.f.location.ForegroundLocationServiceManager;
import app.logging.PrivateLogger;

import com.google.android.gms.location.LocationCallback;

import com.ralrelix.internal.orders.InternalPickup;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A component for determining if an order needs fine location monitoring.
 */
public class PickupLocationManager {
    public static transient boolean[] $jacocoData;
    public static final PrivateLogger log;
    public final Context context;
    /**
     * Also read by MonitoringCallback, which casts it to ThresholdPickupPlaceDetector and forwards
     * each location to it.
     */
    public final PickupLocationListener locationListener;
    public final LocationCallback locationCallback;
    /**
     * True only after a bind returned a non-null connection; cleared before unbinding, so a
     * repeated refresh with no pickups needing location does nothing.
     */
    public final AtomicBoolean monitoring;
    /**
     * Connection returned by the last bind, passed back on unbind.
     */
    public ServiceConnection serviceConnection;
    public final PickupRepository store;

    static {
        boolean[] $jacocoInit = $jacocoInit();
        log = RuntimeUtils.getPrivateLogger(PickupLocationManager.class);
        $jacocoInit[27] = true;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] loaded = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(2514471776460632024L, "com/ralrelix/internal/orders/PickupLocationManager", 28);
        $jacocoData = loaded;
        return loaded;
    }

    public PickupLocationManager(Context context, PickupModule pickupModule) {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
        // The callback gets this manager before the other fields are assigned; it only reads
        // locationListener later, when location results arrive.
        this.locationCallback = new MonitoringCallback(this);
        this.context = context;
        $jacocoInit[1] = true;
        this.locationListener = pickupModule.getLocationListener();
        $jacocoInit[2] = true;
        this.store = pickupModule.getMonitoredPickupRepository();
        $jacocoInit[3] = true;
        this.monitoring = new AtomicBoolean();
        $jacocoInit[4] = true;
    }

    public synchronized void refreshMonitoring() {
        boolean[] $jacocoInit = $jacocoInit();
        Iterator iterator = this.store.all();
        $jacocoInit[20] = true;
        // true as soon as one stored pickup needs location updates
        boolean requiresLocation;
        // Stops at the first pickup that needs location; for example with three stored pickups
        // where only the second needs it, the third is never read. An empty store leaves
        // requiresLocation false.
        while (true) {
            if (!iterator.hasNext()) {
                $jacocoInit[24] = true;
                requiresLocation = false;
                break;
            }
            InternalPickup pickup = (InternalPickup) iterator.next();
            $jacocoInit[21] = true;
            if (pickup.requiresLocation()) {
                $jacocoInit[22] = true;
                requiresLocation = true;
                break;
            }
            $jacocoInit[23] = true;
        }
        if (requiresLocation) {
            $jacocoInit[5] = true;
            if (this.monitoring.get()) {
                $jacocoInit[6] = true;
            } else {
                $jacocoInit[7] = true;
                log.logMessage("Starting intense location monitoring");
                $jacocoInit[8] = true;
                ForegroundLocationServiceManager serviceManager = ForegroundLocationServiceManager.getInstance();
                $jacocoInit[9] = true;
                this.serviceConnection = serviceManager.bind(this.context, this.locationCallback);
                // A null connection means the bind failed; monitoring stays off, so the next
                // refresh tries to bind again.
                if (this.serviceConnection == null) {
                    $jacocoInit[10] = true;
                    log.logMessage("Unable to starting location monitoring");
                    $jacocoInit[11] = true;
                    this.monitoring.set(false);
                    $jacocoInit[12] = true;
                } else {
                    this.monitoring.set(true);
                    $jacocoInit[13] = true;
                }
            }
        } else if (!this.monitoring.getAndSet(false)) {
            $jacocoInit[14] = true;
        } else {
            $jacocoInit[15] = true;
            log.logMessage("Stopping intense location monitoring");
            $jacocoInit[16] = true;
            ForegroundLocationServiceManager serviceManager = ForegroundLocationServiceManager.getInstance();
            $jacocoInit[17] = true;
            serviceManager.unbind(this.context, this.serviceConnection);
            $jacocoInit[18] = true;
        }
        $jacocoInit[19] = true;
    }
}
