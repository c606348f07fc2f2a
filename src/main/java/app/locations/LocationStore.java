package app.locations;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.store.ConfigStore;
import c.b.f.processors.AbstractProcessor;
import location.places.fetch.PlaceProcessor;

/**
 * The location-collection processor: collection runs while its status counts as enabled (see
 * AbstractProcessor.getStatus). Callers switch it with the settings, then call
 * updateLocationMonitoring.
 */
public class LocationStore extends AbstractProcessor {

    /**
     * Probe flags that callers reading this processor inline set.
     */
    public static transient boolean[] $jacocoData = new boolean[49];

    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(LocationStore.class);

    public final LocationSettings settings;
    /**
     * Collection also counts as enabled by the server while place monitoring is on.
     */
    public final PlaceProcessor placeProcessor;
    public boolean collecting;

    public LocationStore(ConfigStore registration, LocationSettings settings, PlaceProcessor placeProcessor) {
        super(registration);
        this.settings = settings;
        this.placeProcessor = placeProcessor;
    }

    public static boolean[] getProbes() {
        return $jacocoData;
    }

    /**
     * Turns collection on or off to match the status; a call that changes nothing logs nothing.
     */
    public synchronized void updateLocationMonitoring() {
        boolean enable = isEnabled();
        if (enable != collecting) {
            collecting = enable;
            logger.logArgs(enable ? "Location collection enabled" : "Location collection disabled");
        }
    }
}
