/*
 * Supplies advertising identifier data from two sources: a live lookup through Google Play
 * services using the held Android context, and a copy saved in the shared config store under a
 * fixed key. The live lookup returns null instead of throwing when it fails, so callers must
 * handle a missing result from either method. Both loggers are created once per class in the
 * static block.
 */
package advertising;

import android.content.Context;

import json.internal.JsonMapper;
import app.pickup.RuntimeUtils;
import app.store.ConfigStore;
import app.logging.PrivateLogger;
import app.logging.PublicLogger;

import com.ralrelix.internal.protocol.AdvertisingIdentifierInfo;

public class AdvertisingIdentifierServiceImpl implements AdvertisingIdentifierProvider {
    public static transient boolean[] $jacocoData;
    public static final PublicLogger logger;
    public static final PrivateLogger debugLogger;

    public Context context;
    public ConfigStore storage;

    static {
        boolean[] $jacocoInit = $jacocoInit();
        logger = RuntimeUtils.getPublicLogger(AdvertisingIdentifierServiceImpl.class);
        $jacocoInit[11] = true;
        debugLogger = RuntimeUtils.getPrivateLogger(AdvertisingIdentifierServiceImpl.class);
        $jacocoInit[12] = true;
    }

    public AdvertisingIdentifierServiceImpl(Context context, ConfigStore storage) {
        boolean[] $jacocoInit = $jacocoInit();
        this.context = context;
        this.storage = storage;
        $jacocoInit[0] = true;
    }

    /**
     * Blocks while Play services is queried. On any exception it logs the exception's simple class
     * name and message and returns null, because info is still null when the call threw.
     */
    @Override
    public com.google.android.gms.ads.identifier.AdvertisingIdClient.Info getAdvertisingIdInfo() {
        boolean[] $jacocoInit = $jacocoInit();
        com.google.android.gms.ads.identifier.AdvertisingIdClient.Info info = null;
        try {
            $jacocoInit[1] = true;
            info = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(this.context);
            $jacocoInit[2] = true;
            // The result is converted to JSON only when the debug logger is enabled, so ordinary
            // calls skip that cost.
            if (debugLogger.isLoggable()) {
                $jacocoInit[4] = true;
                debugLogger.logObject("Advertising Id: {}", JsonMapper.toJsonString(info, 4));
                $jacocoInit[5] = true;
            } else {
                $jacocoInit[3] = true;
            }
        } catch (Exception e) {
            $jacocoInit[7] = true;
            logger.logDetails("Unable to access Advertising Id: {} - {}", e.getClass().getSimpleName(), e.getMessage());
            $jacocoInit[8] = true;
            $jacocoInit[9] = true;
            return info;
        }
        $jacocoInit[6] = true;
        $jacocoInit[9] = true;
        return info;
    }

    /**
     * Reads the stored copy instead of querying Play services, and returns null when nothing was
     * stored under the key.
     */
    @Override
    public AdvertisingIdentifierInfo getAdvertisingIdentifierInfo() {
        boolean[] $jacocoInit = $jacocoInit();
        ConfigStore storage = this.storage;
        AdvertisingIdentifierInfo info;
        // Locks on the store object itself, as the other readers and writers of these preferences
        // do, so this read cannot interleave with a concurrent write.
        synchronized (storage) {
            boolean[] storageProbes = ConfigStore.$jacocoInit();
            info = storage.preferences.getObject("Advertising_Info_On_Server", AdvertisingIdentifierInfo.class, null);
            storageProbes[33] = true;
        }
        $jacocoInit[10] = true;
        return info;
    }

    /**
     * Fetches the shared probe array on first use and caches it in the static field, so later
     * calls reuse the same array.
     */
    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(6727392076153549243L,
                    "com/ralrelix/internal/advertising/AdvertisingIdentifierServiceImpl", 13);
            $jacocoData = probes;
        }
        return probes;
    }
}
