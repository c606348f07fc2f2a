package app.visit;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Beacon visit processing, switched on and off by the place processor together with the
 * iBeacon visit processor: beacon sightings count towards visits only while enabled is set.
 */
public class VisitProcessor {

    /**
     * Probe flags that callers switching the processor inline set.
     */
    public static transient boolean[] $jacocoData = new boolean[14];
    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(VisitProcessor.class);

    public final AtomicBoolean enabled = new AtomicBoolean();

    public static boolean[] _getDataAccess() {
        return $jacocoData;
    }

    public boolean isEnabled() {
        return enabled.get();
    }

    /**
     * Applies a change of the enabled flag.
     */
    public void updateState() {
        log.logArgs("Visit processing {}", enabled.get() ? "on" : "off");
    }
}
