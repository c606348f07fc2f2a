package app.proximity.jobs;

import app.AppComponents;
import app.jobs.WakeupListener;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.ibeacon.IBeaconSightingUploadJob;
import app.proximity.sighting.SightingSink;
import app.proximity.sighting.SightingsUploadJob;
import app.sdk.internal.SdkManager;
import app.store.ClientConfig;
import app.util.PreferencesStore;
import app.util.TimeProvider;
import app.visit.VisitCloser;

public class ProximityJobsBuilder {

    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(ProximityJobsBuilder.class);

    /**
     * Takes the wakeup listener, preferences store, time provider and client config from
     * appComponents once, so later use goes through these fields rather than appComponents.
     */
    public ProximityJobsBuilder(SdkManager serviceLocator,
                                SightingSink sightingSink,
                                final AppComponents appComponents) {
        this.serviceLocator = serviceLocator;
        this.sightingSink = sightingSink;
        this.wakeupListener = appComponents.getWakeupListener();
        this.preferencesStore = appComponents.getPreferencesStore();
        this.timeProvider = appComponents.getSystemTimeProvider();
        this.clientConfig = appComponents.getClientConfig();
    }

    public final SdkManager serviceLocator;
    public final SightingSink sightingSink;
    public final WakeupListener wakeupListener;

    /**
     * The constructor sets neither this nor the two upload jobs below; they stay null until
     * assigned.
     */
    public VisitCloser visitCloser;
    public PreferencesStore preferencesStore;
    public TimeProvider timeProvider;
    public ClientConfig clientConfig;

    public SightingsUploadJob sightingsUploadJob;
    public IBeaconSightingUploadJob iBeaconSightingUploadJob;
}
