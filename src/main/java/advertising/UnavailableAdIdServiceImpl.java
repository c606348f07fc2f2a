/*
 * Acts as the advertising identifier provider when Google Play Services is unavailable. Both
 * lookups log the same private message and return null, which is the same empty result the live
 * provider gives on failure.
 */
package advertising;

import app.pickup.RuntimeUtils;
import app.logging.PrivateLogger;

import com.ralrelix.internal.protocol.AdvertisingIdentifierInfo;

public class UnavailableAdIdServiceImpl implements AdvertisingIdentifierProvider {
    public static transient boolean[] $jacocoData;
    public static final PrivateLogger logger;

    static {
        boolean[] $jacocoInit = $jacocoInit();
        logger = RuntimeUtils.getPrivateLogger(UnavailableAdIdServiceImpl.class);
        $jacocoInit[3] = true;
    }

    public UnavailableAdIdServiceImpl() {
        $jacocoInit()[0] = true;
    }

    /**
     * Returns null on every call without touching any context or store, so repeated calls are
     * cheap.
     */
    @Override
    public com.google.android.gms.ads.identifier.AdvertisingIdClient.Info getAdvertisingIdInfo() {
        boolean[] $jacocoInit = $jacocoInit();
        logger.logArgs("Google Play Services is not available - Advertising Id unavailable");
        $jacocoInit[1] = true;
        return null;
    }

    /**
     * Also reports no stored copy, and callers must read this null as "no data" rather than as an
     * error.
     */
    @Override
    public AdvertisingIdentifierInfo getAdvertisingIdentifierInfo() {
        boolean[] $jacocoInit = $jacocoInit();
        logger.logArgs("Google Play Services is not available - Advertising Id unavailable");
        $jacocoInit[2] = true;
        return null;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(-1741295260795376435L, "com/ralrelix/internal/advertising/UnavailableAdIdServiceImpl", 4);
            $jacocoData = probes;
        }
        return probes;
    }
}
