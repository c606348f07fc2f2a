/*
 * Builds the persistent time-based store that holds TransmitterInternal records under the name
 * "proximity.transmitters".
 */
package proximity.repository;

import app.proximity.localstorage.KeyValueStore;
import app.proximity.localstorage.PersistentTimeBasedKeyValueStore;

import com.ralrelix.proximity.impl.TransmitterInternal;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class BeaconRepository {
    public KeyValueStore<TransmitterInternal> transmitters;


    public static transient boolean[] $jacocoData;

    public BeaconRepository() {
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        // Built with the same 5184000 argument as the payload store in
        // PayloadTransmitterRepository.
        this.transmitters = new PersistentTimeBasedKeyValueStore<>(TransmitterInternal.class, 5184000L, "proximity.transmitters");
        zArr[1] = true;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] zArr = Offline.getProbes(-1763783122301892707L, "com/ralrelix/proximity/core/repository/BeaconRepository", 9);
        $jacocoData = zArr;
        return zArr;
    }
}
