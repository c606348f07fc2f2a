package app.ibeacon;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.store.ClientConfig;
import app.store.ValueWriter;

import com.ralrelix.internal.persistance.ThirdPartyScanSchedule;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether third-party (iBeacon) advertisements are scanned for: while a scan schedule is active,
 * or when the configuration names iBeacon UUIDs to resolve. It follows the configuration's changes.
 */
public class ThirdPartyScanManager implements ValueWriter {
    public static transient boolean[] $jacocoData = new boolean[57];
    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(ThirdPartyScanManager.class);

    public final AtomicBoolean scanScheduleActive = new AtomicBoolean(false);
    public final AtomicBoolean resolveThirdPartyBeacons = new AtomicBoolean(false);
    public ThirdPartyScanSchedule thirdPartyScanSchedule;

    public ThirdPartyScanManager(ClientConfig config) {
        write("uuidsToResolve", config.getConfiguration().getUuidsToResolve());
        config.addListener(this, "uuidsToResolve");
    }

    @Override
    public void write(String key, Object value) {
        List<?> uuids = (List<?>) value;
        resolveThirdPartyBeacons.set(uuids != null && !uuids.isEmpty());
    }

    public static boolean[] probes() {
        return $jacocoData;
    }
}
