package app.sdk.internal.places.monitoring;

import com.ralrelix.android.BeaconSighting;
import com.ralrelix.internal.places.InternalPlace;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.Iterator;

/**
 * A beacon sighting and the places the device is at when it was seen. places can be walked once.
 */
public class BeaconSightingEvent {
    public static transient boolean[] $jacocoData;
    public final BeaconSighting sighting;
    public final Iterator<InternalPlace> places;

    public BeaconSightingEvent(BeaconSighting sighting, Iterator<InternalPlace> places) {
        this.sighting = sighting;
        this.places = places;
    }

    // The probe array callers mark when they read the fields.
    public static boolean[] getProbes() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(761581263669827313L, "app/sdk/internal/places/monitoring/BeaconSightingEvent", 4);
            $jacocoData = probes;
        }
        return probes;
    }
}
