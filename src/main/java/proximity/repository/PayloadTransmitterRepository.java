/*
 * Provides one lazily created shared instance that owns a persistent time-based store of String
 * payloads named "proximity.payloads", plus a helper that upper-cases payload text.
 */
package proximity.repository;

import app.proximity.localstorage.KeyValueStore;
import app.proximity.localstorage.PersistentTimeBasedKeyValueStore;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class PayloadTransmitterRepository {
    public static PayloadTransmitterRepository instance;
    public KeyValueStore<String> payloads;


    public static transient boolean[] $jacocoData;

    public PayloadTransmitterRepository() {
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        this.payloads = new PersistentTimeBasedKeyValueStore<>(String.class, 5184000L, "proximity.payloads");
        zArr[1] = true;
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static PayloadTransmitterRepository getInstance() {
        boolean[] zArr = $jacocoInit();
        if (instance != null) {
            zArr[3] = true;
        } else {
            zArr[4] = true;
            instance = new PayloadTransmitterRepository();
            zArr[5] = true;
        }
        PayloadTransmitterRepository payloadTransmitterRepository = instance;
        zArr[6] = true;
        return payloadTransmitterRepository;
    }

    /**
     * Null is returned unchanged. Otherwise the text is upper-cased with the default locale, so
     * "ab12" becomes "AB12".
     */
    public final String normalize(String payload) {
        boolean[] zArr = $jacocoInit();
        if (payload == null) {
            zArr[14] = true;
        } else {
            zArr[15] = true;
            payload = payload.toUpperCase();
            zArr[16] = true;
        }
        zArr[17] = true;
        return payload;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] zArr = Offline.getProbes(5237910546907379727L, "com/ralrelix/proximity/core/repository/PayloadTransmitterRepository", 18);
        $jacocoData = zArr;
        return zArr;
    }
}
