/*
 * Coordinates pickup state changes with location monitoring. The constructor takes the store,
 * state processor, location manager and work manager from PickupModule, creating the processor and
 * location manager in the module when absent, registers an arrival listener with the module's
 * place detector and runs a first monitoring refresh. Arrival and departure callbacks, and direct
 * callers, go through setPickupArrived, which runs a SetArrivalTransaction inside a repository
 * transaction, closes it when the state changed and rolls it back otherwise. After a change the
 * location manager is refreshed, so monitoring follows the stored pickups.
 */
package app.pickup;

import android.content.Context;
import android.location.Location;

import androidx.work.WorkManager;

import app.logging.PrivateLogger;
import app.logging.PublicLogger;
import app.store.PreferenceRepository;
import app.store.Repository;

import com.ralrelix.android.OnTheWayService;
import com.ralrelix.internal.orders.InternalPickup;
import com.ralrelix.internal.orders.PickupPlace;

import java.io.IOException;

/**
 * The central service for handling pickups.
 */
public class PickupManager {
    public static transient boolean[] $jacocoData;
    public static final PrivateLogger log;
    /**
     * Public logger, used by ArrivalConflictLogger for state conflicts; log is the private one
     * used by the other messages here.
     */
    public static final PublicLogger trace;
    public final Context context;
    public final PickupLocationManager locationManager;
    public final PickupListener listener;
    public final PickupRepository pickupStore;
    public final WorkManager eventBus;
    public final PickupStateProcessor stateManager;

    static {
        boolean[] $jacocoInit = $jacocoInit();
        log = RuntimeUtils.getPrivateLogger(PickupManager.class);
        $jacocoInit[97] = true;
        trace = RuntimeUtils.getPublicLogger(PickupManager.class);
        $jacocoInit[98] = true;
    }

    /**
     * Also used by ArrivalConflictLogger and SetArrivalTransaction, which record into this class's
     * probe array rather than their own.
     */
    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] loaded = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(-2112195902202018085L, "com/ralrelix/internal/orders/CentralPickupManager", 99);
        $jacocoData = loaded;
        return loaded;
    }

    /**
     * Marker for the work run inside {@link #runTransaction}.
     */
    public interface Transaction {
    }

    public PickupManager(Context context, PickupModule pickupModule) {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
        // Created first so the instance exists before it is registered with the detector below;
        // both callbacks pass the pickup's UUID to setPickupArrived, so they block while another
        // arrival update holds this manager's lock.
        this.listener = new PickupListener() {
            public static transient boolean[] $jacocoData;

            {
                boolean[] probes = $jacocoInit();
                probes[0] = true;
            }

            public static boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes != null) {
                    return probes;
                }
                boolean[] loaded = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(7950701309095208960L, "com/ralrelix/internal/orders/CentralPickupManager$1", 7);
                $jacocoData = loaded;
                return loaded;
            }

            @Override
            public void onArrived(InternalPickup internalPickup, Location location, PickupPlace pickupPlace) {
                boolean[] $jacocoInit = $jacocoInit();
                Object[] args = new Object[2];
                $jacocoInit[1] = true;
                args[0] = internalPickup.getPickupUuid();
                args[1] = pickupPlace.getName();
                $jacocoInit[2] = true;
                PickupManager.log.logMessage("Pickup {} arrived at {}", args);
                $jacocoInit[3] = true;
                PickupManager.this.setPickupArrived(internalPickup.getPickupUuid(), true);
                $jacocoInit[4] = true;
            }

            @Override
            public void onDeparted(InternalPickup internalPickup, Location location) {
                boolean[] $jacocoInit = $jacocoInit();
                PickupManager.log.logMessage("Pickup {} departed", internalPickup.getPickupUuid());
                $jacocoInit[5] = true;
                PickupManager.this.setPickupArrived(internalPickup.getPickupUuid(), false);
                $jacocoInit[6] = true;
            }
        };
        this.context = context;
        $jacocoInit[1] = true;
        this.pickupStore = pickupModule.getMonitoredPickupRepository();
        $jacocoInit[2] = true;
        boolean[] moduleProbes = PickupModule.getPickupModuleProbes();
        // Lazily creates the shared state processor in the module, so managers built from the same
        // module use one instance.
        if (pickupModule.pickupSource != null) {
            moduleProbes[10] = true;
        } else {
            moduleProbes[11] = true;
            pickupModule.pickupSource = new PickupStateProcessor();
            moduleProbes[12] = true;
        }
        PickupStateProcessor stateProcessor = pickupModule.pickupSource;
        moduleProbes[13] = true;
        this.stateManager = stateProcessor;
        $jacocoInit[3] = true;
        if (pickupModule.pickupComponent != null) {
            moduleProbes[6] = true;
        } else {
            moduleProbes[7] = true;
            // The location manager is built with the module's own context rather than the
            // constructor's context argument.
            pickupModule.pickupComponent = new PickupLocationManager(pickupModule.context, pickupModule);
            moduleProbes[8] = true;
        }
        PickupLocationManager pickupLocationManager = pickupModule.pickupComponent;
        moduleProbes[9] = true;
        this.locationManager = pickupLocationManager;
        $jacocoInit[4] = true;
        WorkManager moduleEventBus = pickupModule.workManager;
        moduleProbes[26] = true;
        this.eventBus = moduleEventBus;
        $jacocoInit[5] = true;
        // The cast requires the module's location listener to be a ThresholdPickupPlaceDetector.
        // Otherwise a ClassCastException ends construction.
        ThresholdPickupPlaceDetector monitor = (ThresholdPickupPlaceDetector) pickupModule.getLocationListener();
        boolean[] monitorProbes = ThresholdPickupPlaceDetector.$jacocoInit();
        monitor.listeners.addListener(this.listener);
        monitorProbes[17] = true;
        $jacocoInit[6] = true;
        // Brings monitoring in line with pickups already in the store, for example starting it at
        // once if one stored pickup already needs location.
        pickupLocationManager.refreshMonitoring();
        $jacocoInit[7] = true;
    }

    /**
     * Rolls back quietly: a null transaction, left when beginTransaction threw, is skipped, and a
     * RuntimeException from rollback is logged instead of thrown so it cannot replace the
     * exception runTransaction rethrows.
     */
    public final void cancelTransaction(Repository.Transaction transaction) {
        boolean[] $jacocoInit = $jacocoInit();
        try {
            if (transaction == null) {
                $jacocoInit[42] = true;
            } else {
                $jacocoInit[43] = true;
                transaction.rollback();
                $jacocoInit[44] = true;
            }
            $jacocoInit[45] = true;
        } catch (RuntimeException e) {
            $jacocoInit[46] = true;
            log.logError("Pickup transaction cancellation failed", e);
            $jacocoInit[47] = true;
        }
        $jacocoInit[48] = true;
    }

    public void startOnTheWayService(InternalPickup internalPickup) {
        boolean[] $jacocoInit = $jacocoInit();
        Context serviceContext = this.context;
        boolean[] serviceProbes = OnTheWayService.$jacocoInit();
        // Reached from SetArrivalTransaction.execute after the new state was persisted but before
        // runTransaction closes the store transaction, so this refresh and the one after close
        // both run.
        OnTheWayService.start(serviceContext, internalPickup, null);
        serviceProbes[1] = true;
        // A pickup stored or changed may be one that now needs location, or no longer does.
        this.locationManager.refreshMonitoring();
        $jacocoInit[61] = true;
    }

    /**
     * The argument must be a SetArrivalTransaction, since it is cast before execute. A true result
     * closes the store transaction and refreshes monitoring; false, meaning the state did not
     * change, rolls it back.
     */
    public final void runTransaction(Transaction transaction) {
        boolean[] $jacocoInit = $jacocoInit();
        PreferenceRepository.Transaction storeTransaction = null;
        try {
            $jacocoInit[29] = true;
            storeTransaction = this.pickupStore.beginTransaction();
            $jacocoInit[30] = true;
            if (((SetArrivalTransaction) transaction).execute(storeTransaction)) {
                $jacocoInit[31] = true;
                storeTransaction.close();
                $jacocoInit[32] = true;
                this.locationManager.refreshMonitoring();
                $jacocoInit[33] = true;
            } else {
                storeTransaction.rollback();
                $jacocoInit[34] = true;
            }
        } catch (RuntimeException e) {
            $jacocoInit[36] = true;
            cancelTransaction(storeTransaction);
            $jacocoInit[37] = true;
            throw e;
        } catch (IOException e) {
            $jacocoInit[38] = true;
            log.logError("Pickup transaction failed", e);
            $jacocoInit[39] = true;
            cancelTransaction(storeTransaction);
            $jacocoInit[40] = true;
            $jacocoInit[41] = true;
            return;
        }
        $jacocoInit[35] = true;
        $jacocoInit[41] = true;
    }

    /**
     * Synchronized so two updates on this manager cannot interleave their find, state decision and
     * persist for the same pickup.
     */
    public synchronized void setPickupArrived(String pickupUuid, boolean arrived) {
        boolean[] $jacocoInit = $jacocoInit();
        runTransaction(new SetArrivalTransaction(this, pickupUuid, arrived));
        $jacocoInit[19] = true;
    }
}
