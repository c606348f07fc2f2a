package app.sdk.internal;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import app.ProximityManager;
import app.clientstate.ClientStateContext;
import app.clientstate.ClientStateUpdater;
import app.push.FirebaseMessagingWrapper;
import app.util2.AndroidNotificationChecker;
import app.ibeacon.IBeaconFilteringPolicy;
import app.ibeacon.IBeaconRepository;
import app.ibeacon.IBeaconSightingCompressor;
import app.ibeacon.IBeaconSightingProcessor;
import app.ibeacon.IBeaconSightingsToServerProcessor;
import app.networking.HttpURLConnectionWrapper;
import app.proximity.factory.BeaconProcessorFactory;
import app.proximity.jobs.ProximityJobsBuilder;
import device.attributes.InternalDeviceAttributesManager;
import app.proximity.scan.CallbackBluetoothScanner;
import app.proximity.scan.PendingIntentBluetoothScanner;
import app.proximity.scan.ProximityScanCallbackImpl;
import app.proximity.sighting.DefaultSightingFactory;
import app.proximity.sighting.SightingNotifier;
import app.session.SessionStore;
import app.settings.core.Settings;
import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;
import proximity.repository.ProximityUnresolvedSightingsQueue;

import java.util.HashMap;

import app.AppComponents;
import analytics.AnalyticsProcessor;
import app.location.impl.LocationEventDelegator;
import app.location2.LocationBuilderFactory;
import app.location2.LocationHub;
import app.location2.PlaceMonitor;
import app.locations.LocationSettings;
import app.organization.OrganizationPlaceCache;
import app.organization.PlaceList;
import app.place.event.OrganizationPlaceEventCache;
import app.place.event.OrganizationPlaceEventProcessorImpl;
import app.positioning.core.engine.LocationEngine;
import app.ibeacon.IbeaconVisitProcessor;
import app.store.ClientConfig;
import app.store.ConfigStore;
import app.util2.AppLaunchUtil;
import app.visit.VisitProcessor;
import location.places.upload.PlaceEventUploadJob;
import location.places.upload.PlaceEventUploadProcessor;
import location.places.upload.PlaceStateFallback;
import proximity.location.android.AndroidLocationClientFacade;
import app.communication.DelayedCommunicationNotificationJob;
import app.communication.services.CentralCommunicationManager;
import app.communication.services.AndroidNotificationManager;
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
     * The location engine (Play services or the software engine) that feeds place monitoring.
     */
    public LocationHub locationProcessor;
    /**
     * The client state the SDK reports to the server, with its monitor and send jobs.
     */
    public ClientStateContext clientStateContext;

    /**
     * The beacon sighting parts; null until the proximity part builds them.
     */
    public RssiConfig rssiConfig;
    public SightingProcessorImpl sightingProcessor;
    public ProximityManager proximityMonitor;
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
            InternalDeviceAttributesManager.initialize();
            PlaceRepository places = new PlaceRepository(components.getCommunicationRepository(),
                    new ScheduledCommunicationRepository(context.getSharedPreferences("scheduled_communications", Context.MODE_PRIVATE)),
                    components.getWakeupListener());
            places.scheduledJob = new DelayedCommunicationNotificationJob(components.getPreferencesStore(),
                    components.getSystemTimeProvider(), places.scheduledCommunications, places);
            places.notificationManager = new AndroidNotificationManager(context, components.getAndroidSystemServices());
            components.getWakeupListener().schedule(places.scheduledJob);
            instance.communicationProcessor = new CommunicationProcessor(components.getUrlBuilder(), components.httpWrapper,
                    components.getConfigStore(), places);
            instance.pushProcessor = components.pushSettings;
            instance.buildPlaces(context, components);
            instance.buildProximity(context, components);
            instance.centralCommunicationManager = new CentralCommunicationManager(instance.listenerRegistry,
                    instance.communicationProcessor, new AnalyticsProcessor(components.eventProcessor,
                    new AndroidLocationClientFacade(components.getAndroidSystemServices(), components.getPermissionChecker())),
                    components.getConfigStore(), components.getClientConfig(),
                    new AppLaunchUtil(context, components.getVersionSupportChecker()));
            // Pickups: monitoring resumes for the stored pickups that need location.
            components.getPickupComponents().getPickupMonitor();
        }
    }

    /**
     * Places: the organization's places and their fetch, the place event cache, listeners and
     * upload, the location engine that turns fixes into place events, and the processors that
     * switch monitoring and location collection.
     */
    public void buildPlaces(Context context, AppComponents components) {
        ConfigStore configStore = components.getConfigStore();
        ClientConfig clientConfig = components.getClientConfig();
        OrganizationPlaceCache placeCache = new OrganizationPlaceCache(context);
        PlaceList placeList = new PlaceList(components.getUrlBuilder(), components.httpWrapper, configStore, placeCache,
                components.getPreferencesStore(), components.getSystemTimeProvider());
        OrganizationPlaceEventCache eventCache = new OrganizationPlaceEventCache(context);
        OrganizationPlaceEventProcessorImpl eventProcessor = new OrganizationPlaceEventProcessorImpl(eventCache);
        listenerRegistry = new ListenerRegistry(placeCache);
        eventProcessor.notifier.addListener(listenerRegistry);
        PlaceEventUploadProcessor upload = new PlaceEventUploadProcessor(components.getUrlBuilder(), configStore,
                components.httpWrapper, new PlaceStateFallback(configStore, clientConfig));
        upload.placeManager = new PlaceEventUploadJob(components.getPreferencesStore(), components.getSystemTimeProvider(),
                upload, eventCache);
        listenerRegistry.register(upload);
        components.getWakeupListener().schedule(placeList.job, upload.placeManager);
        locationProcessor = new LocationBuilderFactory(components.getVersionSupportChecker(), components.getPlayServicesWrapper())
                .create(context, placeList, eventProcessor, configStore, clientConfig, components.getPermissionChecker(),
                        components.getAndroidSystemServices());
        PlaceMonitor monitor = locationProcessor.getPlaceMonitor();
        monitor.setPlaceListener(new LocationEventDelegator(eventProcessor));
        LocationEngine.getInstance().fixProvider = locationProcessor.getFixProvider();
        placeProcessor = new PlaceProcessor(monitor.getSubscription(), placeList, new VisitProcessor(), configStore,
                clientConfig, new IbeaconVisitProcessor());
        locationStore = new LocationStore(configStore, new LocationSettings(configStore, clientConfig), placeProcessor);
        ClientStateUpdater clientStateUpdater = new ClientStateUpdater(context, components.timeProvider, configStore,
                components.permissionChecker, new AndroidNotificationChecker(context, components.versionSupportChecker),
                components.androidSystemServices, locationStore, components.versionSupportChecker, clientConfig,
                components.playServicesWrapper, components.pushSyncService, new FirebaseMessagingWrapper());
        clientStateContext = new ClientStateContext(clientStateUpdater, new AndroidLocationClientFacade(components.androidSystemServices,
                components.permissionChecker), components.preferencesStore, components.timeProvider, components.getUrlBuilder(),
                components.httpWrapper, clientConfig);
        components.getWakeupListener().schedule(clientStateContext.monitorJob, clientStateContext.sendJob);
        locationProcessor.start();
    }

    /**
     * Bluetooth sightings: the scanner, the sighting and iBeacon processors, their upload jobs and
     * the visit closer. Scanning starts when place monitoring turns the visit processor on.
     */
    public void buildProximity(Context context, AppComponents components) {
        ConfigStore configStore = components.getConfigStore();
        ClientConfig clientConfig = components.getClientConfig();
        rssiConfig = new RssiConfig(false, false, null);
        serverAdapter = new ServerAdapter(new HttpURLConnectionWrapper(), new Settings(configStore),
                RuntimeUtils.getTransportRuntime(), configStore, "v3/ibeacon/resolve", new SessionStore(configStore));
        AndroidLocationClientFacade locationFacade = new AndroidLocationClientFacade(components.getAndroidSystemServices(),
                components.getPermissionChecker());
        SightingNotifier notifier = new SightingNotifier(new ProximityUnresolvedSightingsQueue(), new HashMap<String, String>());
        sightingProcessor = new SightingProcessorImpl(context, notifier, configStore, locationFacade,
                components.getPermissionChecker(), components.getSystemTimeProvider());
        IBeaconSightingsToServerProcessor iBeaconToServer = new IBeaconSightingsToServerProcessor(serverAdapter, configStore,
                clientConfig, locationFacade, new IBeaconSightingCompressor(clientConfig));
        IBeaconSightingProcessor iBeaconProcessor = new IBeaconSightingProcessor(iBeaconToServer, new IBeaconRepository(),
                serverAdapter, placeProcessor.ibeaconVisitProcessor, clientConfig);
        ProximityScanCallbackImpl sinks = new ProximityScanCallbackImpl(sightingProcessor, iBeaconProcessor);
        BeaconTypeDetector detector = BeaconProcessorFactory.getInstance().beaconDetector;
        IBeaconFilteringPolicy policy = new IBeaconFilteringPolicy(clientConfig);
        notifier.setScanner(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new PendingIntentBluetoothScanner(detector, sinks, DefaultSightingFactory.getInstance(),
                        components.getAndroidSystemServices(), policy, clientConfig, iBeaconProcessor, context)
                : new CallbackBluetoothScanner(detector, sinks, DefaultSightingFactory.getInstance(),
                        components.getAndroidSystemServices(), policy, clientConfig, iBeaconProcessor));
        proximityMonitor = new ProximityManager(notifier);
        new ProximityJobsBuilder(this, sightingProcessor, components).buildJobs(iBeaconProcessor);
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
