package app.ibeacon;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.store.ClientConfig;

import com.ralrelix.internal.persistance.ThirdPartyScanSchedule;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether third-party (iBeacon) advertisements are scanned for: while a scan schedule is active,
 * or when the configuration names iBeacon UUIDs to resolve.
 */
public class ThirdPartyScanManager {
    public static transient boolean[] $jacocoData = new boolean[57];
    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(ThirdPartyScanManager.class);

    public final AtomicBoolean scanScheduleActive = new AtomicBoolean(false);
    public final AtomicBoolean resolveThirdPartyBeacons = new AtomicBoolean(false);
    public ThirdPartyScanSchedule thirdPartyScanSchedule;

    public ThirdPartyScanManager(ClientConfig config) {
        List<String> uuids = config.getConfiguration().getUuidsToResolve();
        resolveThirdPartyBeacons.set(uuids != null && !uuids.isEmpty());
    }

    public static boolean[] probes() {
        return $jacocoData;
    }
}
