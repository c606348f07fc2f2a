/*
 * Remembers the last accepted sighting for each beacon so that repeats can be dropped. The map is
 * keyed by cacheKey, which combines UUID, major and minor. SightingCacheTask does the lookup and
 * replacement in this map, and it reads settings for the sighting interval. The map is a
 * ConcurrentHashMap, so tasks on different threads can read and write it.
 */
package app.ibeacon;

import app.pickup.RuntimeUtils;
import app.proximity.sighting.SightingsCompressor;
import app.logging.PrivateLogger;
import app.store.ClientConfig;
import com.ralrelix.internal.ibeacon.SightingiBeacon;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IBeaconSightingCompressor {
    public static transient boolean[] $jacocoData;
    public static final PrivateLogger log;
    public ClientConfig settings;
    /**
     * Maps each beacon key to its last accepted sighting; this is the reference point that later
     * repeats of that beacon are timed against.
     */
    public Map<String, SightingiBeacon> cache;

    static {
        boolean[] $jacocoInit = $jacocoInit();
        // The logger is obtained for SightingsCompressor.class, so its entries are attributed to
        // that class rather than to this one.
        log = RuntimeUtils.getPrivateLogger(SightingsCompressor.class);
        $jacocoInit[30] = true;
    }
    
    public IBeaconSightingCompressor(ClientConfig settings2) {
        boolean[] $jacocoInit = $jacocoInit();
        this.settings = settings2;
        $jacocoInit[0] = true;
        this.cache = new ConcurrentHashMap<>();
        $jacocoInit[1] = true;
    }
    
    public final String cacheKey(SightingiBeacon sightingiBeacon) {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[7] = true;
        String uuid = sightingiBeacon.getUuid();
        $jacocoInit[8] = true;
        $jacocoInit[9] = true;
        int major = sightingiBeacon.getMajor();
        $jacocoInit[10] = true;
        $jacocoInit[11] = true;
        int minor = sightingiBeacon.getMinor();
        $jacocoInit[12] = true;
        // Example: UUID "abc", major 10 and minor 7 give "abc_10_7". Sightings with a null UUID
        // and the same major and minor share the key "null_10_7".
        String sb = new StringBuilder().append(uuid).append("_").append(major).append("_").append(minor).toString();
        $jacocoInit[13] = true;
        return sb;
    }
    
    public static boolean[] $jacocoInit() {
        boolean[] $jacocoData = IBeaconSightingCompressor.$jacocoData;
        if ($jacocoData != null) {
            return $jacocoData;
        }
        boolean[] $jacocoInit = Offline.getProbes(6925012244977672822L, "com/ralrelix/internal/ibeacon/IBeaconSightingCompressor", 31);
        IBeaconSightingCompressor.$jacocoData = $jacocoInit;
        return $jacocoInit;
    }
}
