/*
 * Stores InternalPickup objects in a given SharedPreferences file through the generic
 * PreferenceRepository, using each pickup's UUID string as its key.
 */
package app.pickup;

import android.content.SharedPreferences;

import app.store.PreferenceRepository;

import com.ralrelix.internal.orders.InternalPickup;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class PickupRepository extends PreferenceRepository {
    public PickupRepository(SharedPreferences sharedPreferences) {
        super(sharedPreferences, InternalPickup.class);
        boolean[] probeRecords = getPickupRepositoryProbes();
        probeRecords[0] = true;
    }

    /**
     * Returns the pickup's UUID as its key; an argument that is not an InternalPickup makes the
     * cast throw ClassCastException.
     */
    @Override
    public Object keyOf(Object object) {
        boolean[] probeRecords = getPickupRepositoryProbes();
        InternalPickup internalPickup = (InternalPickup) object;
        // Same cached array as probeRecords, fetched a second time.
        boolean[] uuidProbes = getPickupRepositoryProbes();
        String pickupUuid = internalPickup.getPickupUuid();
        uuidProbes[10] = true;
        probeRecords[12] = true;
        return pickupUuid;
    }
    public static transient boolean[] pickupRepositoryProbes;

    /**
     * Fetches the 13-flag array once and caches it; every later call returns the same array.
     */
    public static boolean[] getPickupRepositoryProbes() {
        boolean[] probeRecords = pickupRepositoryProbes;
        if (probeRecords == null) {
            probeRecords = Offline.getProbes(2657941934233216435L, "com/ralrelix/internal/orders/PickupRepository", 13);
            pickupRepositoryProbes = probeRecords;
        }
        return probeRecords;
    }
}
