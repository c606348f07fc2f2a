/*
 * Keeps recent sightings in an in-memory time-based store keyed by ProximityUtils.sha256 of each
 * sighting's payload, so sightings with equal payloads share one entry. The store is built by
 * MemoryTimeBasedKeyValueStore with the argument 900. contains reports whether an entry for the
 * payload is still present and not expired.
 */
package proximity.repository;

import app.proximity.localstorage.MemoryTimeBasedKeyValueStore;
import app.proximity.localstorage.TimeBasedKeyValueStore;
import app.utility.ProximityUtils;

import com.ralrelix.proximity.core.sighting.Sighting;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class ProximityUnresolvedSightingsQueue {
    public TimeBasedKeyValueStore<Sighting> sightings;


    public static transient boolean[] $jacocoData;

    public ProximityUnresolvedSightingsQueue() {
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        this.sightings = new MemoryTimeBasedKeyValueStore<>(Sighting.class, 900);
        zArr[1] = true;
    }

    public void enqueue(Sighting sighting) {
        boolean[] zArr = $jacocoInit();
        TimeBasedKeyValueStore<Sighting> timeBasedKeyValueStore = this.sightings;
        String key = ProximityUtils.sha256(sighting.getPayload());
        zArr[10] = true;
        // putValue keeps the stamp of a payload already queued, so enqueueing it again does not
        // extend how long it stays.
        timeBasedKeyValueStore.putValue(key, sighting);
        zArr[6] = true;
    }

    public Boolean contains(Sighting sighting) {
        boolean z;
        boolean[] zArr = $jacocoInit();
        TimeBasedKeyValueStore<Sighting> timeBasedKeyValueStore = this.sightings;
        String key = ProximityUtils.sha256(sighting.getPayload());
        zArr[10] = true;
        // get also deletes an expired or unstamped entry, so this check can shrink the queue as a
        // side effect.
        if (timeBasedKeyValueStore.get(key, Sighting.class) != null) {
            z = true;
            zArr[3] = true;
        } else {
            z = false;
            zArr[4] = true;
        }
        Boolean valueOf = Boolean.valueOf(z);
        zArr[5] = true;
        return valueOf;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] zArr = Offline.getProbes(1000061628983400326L, "com/ralrelix/proximity/core/repository/ProximityUnresolvedSightingsQueue", 11);
        $jacocoData = zArr;
        return zArr;
    }
}
