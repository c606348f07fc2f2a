/*
 * Looks up a byte data mask for a payload. It checks an in-memory map keyed by the payload as
 * given, then a persistent store keyed by the upper-cased payload, where masks are kept as hex
 * text. A mask found in the store is decoded and added to the map, so later lookups of the same
 * payload skip the store.
 */
package proximity.repository;

import app.pickup.RuntimeUtils;
import app.proximity.localstorage.KeyValueStore;
import app.proximity.localstorage.PersistentKeyValueStore;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProximityPayloadDataMaskRepository {
    public Map<String, byte[]> dataMasks;
    public static ProximityPayloadDataMaskRepository instance;
    /**
     * Set to 2500 by the static initializer, which runs before any constructor, and passed to the
     * persistent store when it is created.
     */
    public static int maxSize;
    public KeyValueStore<String> store;


    public static transient boolean[] $jacocoData;

    public ProximityPayloadDataMaskRepository() {
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        this.store = new PersistentKeyValueStore<>("proximity.datamasks", maxSize);
        zArr[1] = true;
        this.dataMasks = new LinkedHashMap<>();
        zArr[2] = true;
    }

    public byte[] getDataMask(String payload) {
        boolean[] zArr = $jacocoInit();
        byte[] dataMask = this.dataMasks.get(payload);
        if (dataMask != null) {
            zArr[16] = true;
        } else {
            zArr[17] = true;
            // RuntimeUtils.toUpperOrNull produces the store key from the payload.
            String key = RuntimeUtils.toUpperOrNull(payload);
            zArr[9] = true;
            String value = this.store.get(key, String.class);
            zArr[10] = true;
            zArr[18] = true;
            // A missing value and the literal text "null" both mean no mask. Neither is cached, so
            // each later call for that payload reads the store again.
            if (value == null) {
                zArr[19] = true;
            } else if (value.contentEquals("null")) {
                zArr[20] = true;
            } else {
                zArr[21] = true;
                dataMask = RuntimeUtils.fromHex(value);
                zArr[23] = true;
                // Cached under the payload as passed in, not the upper-cased store key, so "ab"
                // and "AB" get separate cache entries.
                this.dataMasks.put(payload, dataMask);
                zArr[24] = true;
            }
        }
        zArr[25] = true;
        return dataMask;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] zArr = Offline.getProbes(-5732830435327820242L, "com/ralrelix/proximity/core/repository/ProximityPayloadDataMaskRepository", 27);
        $jacocoData = zArr;
        return zArr;
    }

    static {
        boolean[] $jacocoInit = $jacocoInit();
        maxSize = 2500;
        $jacocoInit[26] = true;
    }
}
