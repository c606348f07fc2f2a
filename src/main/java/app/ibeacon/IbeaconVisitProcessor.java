package app.ibeacon;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * iBeacon visit processing, switched on and off by the place processor together with the
 * visit processor: iBeacon sightings count towards visits only while enabled is set.
 */
public class IbeaconVisitProcessor {

    /**
     * Probe flags that callers switching the processor inline set.
     */
    public static transient boolean[] $jacocoData = new boolean[31];
    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(IbeaconVisitProcessor.class);

    public final AtomicBoolean enabled = new AtomicBoolean();

    public static boolean[] _getDataAccess() {
        return $jacocoData;
    }
}
