/*
 * Stores PickupPlace objects in a given SharedPreferences file through the generic
 * PreferenceRepository, using each place's identifier string as its key.
 */
package app.pickup;

import android.content.SharedPreferences;

import app.store.PreferenceRepository;

import com.ralrelix.internal.orders.PickupPlace;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class PickupPlaceRepository extends PreferenceRepository {

    public PickupPlaceRepository(SharedPreferences sharedPreferences) {
        super(sharedPreferences, PickupPlace.class);
        boolean[] probeRecords = getPickupPlaceRepositoryProbes();
        probeRecords[0] = true;
    }

    /**
     * Returns the place's identifier as its key; any argument other than a PickupPlace makes the
     * cast throw ClassCastException.
     */
    @Override
    public Object keyOf(Object object) {
        boolean[] probeRecords = getPickupPlaceRepositoryProbes();
        PickupPlace pickupPlace = (PickupPlace) object;
        // Returns the same cached array as the first call, so both flags land in one array.
        boolean[] identifierProbes = getPickupPlaceRepositoryProbes();
        String identifier = pickupPlace.getIdentifier();
        identifierProbes[21] = true;
        probeRecords[24] = true;
        return identifier;
    }
    public static transient boolean[] pickupPlaceRepositoryProbes;

    /**
     * Fetches the 25-flag array on first use and keeps it in the static field for later calls.
     */
    public static boolean[] getPickupPlaceRepositoryProbes() {
        boolean[] probeRecords = pickupPlaceRepositoryProbes;
        if (probeRecords == null) {
            probeRecords = Offline.getProbes(-1025846565631985486L, "com/ralrelix/internal/orders/PickupPlaceRepository", 25);
            pickupPlaceRepositoryProbes = probeRecords;
        }
        return probeRecords;
    }
}
