package app.sdk.internal;

import android.app.Application;
import android.content.Context;

import app.AppComponents;
import app.communication.DelayedCommunicationNotificationJob;
import app.communication.services.CentralCommunicationManager;
import app.communication.services.CommunicationProcessor;
import app.communication.services.PlaceRepository;
import app.communication.services.ScheduledCommunicationRepository;
import app.config.rssi.RssiConfig;
import app.locations.LocationStore;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.push.PushProcessor;
import location.places.fetch.ListenerRegistry;
import location.places.fetch.PlaceProcessor;
import server.adapter.ServerAdapter;

import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;

import sdk.core.lifecycle.activity.ActivityLifecycleTracker;

/**
 * The SDK's service holder: one instance, built once from the application context after
 * AppComponents. Callers read its parts as fields and set the matching flag of this class's probe
 * array themselves.
 */
public class SdkManager {

    /**
     * Probe flags that callers reading the fields inline set (80 to 98).
     */
    public static transient boolean[] $jacocoData = new boolean[99];

    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(SdkManager.class);

    public static SdkManager instance;

    /**
     * Place monitoring, the place event listeners and location collection: the SDK's start and
     * stop switch these. They are built with the location engine that feeds them; null until then.
     */
    public PlaceProcessor placeProcessor;
    public ListenerRegistry listenerRegistry;
    public LocationStore locationStore;

    /**
     * The beacon sighting parts; null until the proximity part builds them.
     */
    public RssiConfig rssiConfig;
    public SightingProcessorImpl sightingProcessor;
    public ServerAdapter serverAdapter;
    /**
     * Handed to the server resolve strategy, which keeps it; nothing reads it yet.
     */
    public Object statusMonitor;

    /**
     * Set by SupportUtils.installActivityCallbacks; it hands the activity callbacks on to the
     * listeners below.
     */
    public ActivityLifecycleTracker activityTracker;
    /**
     * Activity lifecycle listeners of the parts that follow the app's activities; null until
     * those parts are built.
     */
    public Application.ActivityLifecycleCallbacks primaryListener;
    public Application.ActivityLifecycleCallbacks secondaryListener;
    public Application.ActivityLifecycleCallbacks listener;
    /**
     * Set by the push part that owns it; null until then.
     */
    public PushProcessor pushProcessor;
    /**
     * Communications: the processor the SDK's start switches on, built here with its delivery
     * service; the manager that hears place events is built with the place listener registry, so
     * it is null until then.
     */
    public CommunicationProcessor communicationProcessor;
    public CentralCommunicationManager centralCommunicationManager;

    /**
     * Builds the services on the first call; later calls keep them. The parts are built from
     * AppComponents, so that is initialized first.
     */
    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new SdkManager();
            AppComponents components = AppComponents.getInstance();
            PlaceRepository places = new PlaceRepository(components.getCommunicationRepository(),
                    new ScheduledCommunicationRepository(context.getSharedPreferences("scheduled_communications", Context.MODE_PRIVATE)),
                    components.getWakeupListener());
            places.scheduledJob = new DelayedCommunicationNotificationJob(components.getPreferencesStore(),
                    components.getSystemTimeProvider(), places.scheduledCommunications, places);
            instance.communicationProcessor = new CommunicationProcessor(components.getUrlBuilder(), components.httpWrapper,
                    components.getConfigStore(), places);
        }
    }

    /**
     * Null until initialize has run.
     */
    public static SdkManager getInstance() {
        return instance;
    }

    public static boolean[] getProbes() {
        return $jacocoData;
    }

    public LocationStore getLocationStore() {
        return locationStore;
    }

    public Application.ActivityLifecycleCallbacks getListener() {
        return listener;
    }
}
