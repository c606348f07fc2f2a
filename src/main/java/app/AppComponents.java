/*
 * Builds the whole object graph in one fixed order, so each part receives only parts already
 * created above it. Storage comes first, then the HTTP stack, then the wakeup manager and
 * listener, then the processors that need those, and last the core jobs, which receive this object
 * itself. One ConfigStore2 instance sits under storeMarker, clientConfig, configStore and
 * consentStore, and one lock object is shared by the wakeup manager and its listener. initialize
 * keeps a single static instance. The pickup module is the only part built lazily, on its first
 * request.
 */
package app;

import android.content.Context;

import advertising.AdvertisingIdentifierProcessor;
import advertising.AdvertisingIdentifierProvider;
import advertising.AdvertisingIdentifierServiceImpl;
import advertising.UnavailableAdIdServiceImpl;
import app.analytics.upload.EventLogProcessorImpl;
import app.analytics.upload.EventProcessor;
import app.analytics.upload.FileUploader;
import app.analytics.upload.LogFileQueue;
import app.android.services.AndroidSystemServices;
import app.communication.CommunicationRepository;
import app.configuration.ApplicationConfigurationProcessor;
import app.context.ContextProvider;
import app.jobs.JobSchedulerWakeupManager;
import app.jobs.WakeupListener;
import app.location.geofence.RequestedGeofenceStore;
import app.networking.HttpURLConnectionWrapper;
import app.pickup.RuntimeUtils;
import app.push.FirebaseMessagingWrapper;
import app.push.GooglePlayServicesWrapper;
import app.pickup.PickupModule;
import app.registration.instance.InstanceStatusJob;
import app.push.PushProcessor;
import app.push.PushProcessorImpl;
import app.push.PushSourceDetector;
import app.push.PushSyncService;
import app.sdk.internal.config.SdkConfig;
import app.store.ClientConfig;
import app.store.ConfigStore;
import app.store.ConfigStore2;
import app.store.StoreMarker;
import app.util.PreferencesStore;
import app.util.SystemTimeProvider;
import app.util2.AndroidPermissionChecker;
import app.util2.VersionSupportChecker;
import c.b.f.privacy.ConsentStore;
import c.b.f.privacy.PrivacyProcessor;
import jobs.CoreJobsBuilder;
import jobs.CoreJobsRunner;
import c.b.f.rest.context.HttpWrapper;
import c.b.f.rest.context.HttpWrapperFactoryImpl;
import c.b.f.rest.context.RestDeleteWorker;
import c.b.f.rest.context.RestPostWorker;
import c.b.f.rest.context.UrlBuilder;
import c.b.f.rest.context.UrlBuilderImpl;
import c.b.f.rest.context.WorkerFactory;
import com.qsl.faar.protocol.UserPushDetail;
import com.ralrelix.android.battery.BatteryMonitor;
import com.ralrelix.internal.rest.context.GimbalUserAgentBuilder;
import com.sdk.internal.advertising.AdvertisingIdentifierHelper;
import com.sdk.internal.registration.RegistrationInstanceSettings;
import timezone.TimezoneProcessor;
import timezone.TimezoneThrottle;
import lib.analytics.core.session.SessionManager;

/**
 * The composition root: builds the SDK's shared parts once, from the application context, and
 * hands them out. Callers read some parts as fields and set the matching flag of this class's
 * probe array themselves.
 */
public class AppComponents {

    /**
     * Probe flags that callers reading the fields inline set (110 to 145).
     */
    public static transient boolean[] $jacocoData = new boolean[146];

    /**
     * Public, so code can read it directly as well as through getInstance; only initialize assigns
     * it.
     */
    public static AppComponents instance;

    public final ContextProvider contextProvider;
    public final AndroidPermissionChecker permissionChecker;
    public final VersionSupportChecker versionSupportChecker;
    public final AndroidSystemServices androidSystemServices;
    public final GooglePlayServicesWrapper playServicesWrapper;
    public final SystemTimeProvider timeProvider;
    /**
     * Backed by the private "sdk_jobs" preferences file, and handed to InstanceStatusJob and
     * CoreJobsRunner below.
     */
    public final PreferencesStore preferencesStore;
    /**
     * The typed preferences store the settings, the client configuration and the consents are
     * kept in.
     */
    public final StoreMarker storeMarker;
    /**
     * Wraps the same ConfigStore2 instance that storeMarker holds, so both work over one
     * "sdk_config" preferences file.
     */
    public final ClientConfig clientConfig;
    /**
     * Built from that same preferences object plus clientConfig; most network parts below take it,
     * so it must exist before any of them.
     */
    public final ConfigStore configStore;
    public final SdkConfig sdkConfig;
    public final UrlBuilder urlBuilder;
    public final HttpWrapper httpWrapper;
    public final WorkerFactory workerFactory;
    public final WakeupListener wakeupListener;
    public final RequestedGeofenceStore requestedGeofenceStore;
    public final ConsentStore consentStore;
    public final ApplicationConfigurationProcessor configurationProcessor;
    public final AdvertisingIdentifierProcessor advertisingIdentifierProcessor;
    public final TimezoneProcessor timezoneProcessor;
    public final CommunicationRepository communicationRepository;
    public final PushSourceDetector pushSourceDetector;
    public final PushSyncService pushSyncService;
    public final AdvertisingIdentifierHelper advertisingIdentifierHelper;
    public final BatteryMonitor batteryMonitor;
    public final RegistrationInstanceSettings registrationSettings;
    public final PrivacyProcessor privacyProcessor;
    public final CoreJobsBuilder coreJobsBuilder;
    public final CoreJobsRunner coreJobsRunner;
    /**
     * Set by the analytics, push and advertising identifier parts that own them; null until then.
     */
    public EventProcessor eventProcessor;
    /**
     * Assigned in the constructor from the push sync service, its token provider and the push
     * source detector.
     */
    public PushProcessor pushSettings;
    /**
     * Stays null until getPickupComponents first runs.
     */
    public PickupModule pickupModule;
    public InstanceStatusJob instanceStatusJob;
    public AdvertisingIdentifierProvider advertisingIdentifierProvider;

    /**
     * Order matters throughout: every constructor call uses only fields assigned above it. For
     * example, urlBuilder needs configStore, and workerFactory needs httpWrapper. CoreJobsBuilder
     * receives this while coreJobsRunner is still unassigned.
     */
    public AppComponents(Context context) {
        this.contextProvider = new ContextProvider(context);
        this.permissionChecker = new AndroidPermissionChecker(context);
        this.versionSupportChecker = new VersionSupportChecker();
        this.androidSystemServices = new AndroidSystemServices(context, permissionChecker);
        this.playServicesWrapper = new GooglePlayServicesWrapper(context);
        this.timeProvider = new SystemTimeProvider();
        // Context.MODE_PRIVATE keeps each preferences file readable only by this app.
        this.preferencesStore = new PreferencesStore(context.getSharedPreferences("sdk_jobs", Context.MODE_PRIVATE));
        // The storeMarker, clientConfig, configStore and consentStore fields all end up on this
        // one object.
        ConfigStore2 preferences = new ConfigStore2(context.getSharedPreferences("sdk_config", Context.MODE_PRIVATE));
        this.storeMarker = preferences;
        this.clientConfig = new ClientConfig(preferences);
        this.configStore = new ConfigStore(preferences, clientConfig);
        this.sdkConfig = new SdkConfig();

        this.urlBuilder = new UrlBuilderImpl(configStore);
        GimbalUserAgentBuilder userAgentBuilder = new GimbalUserAgentBuilder(context, configStore);
        // The connection wrapper, user agent builder, configStore and transport runtime are
        // combined once. The single resulting httpWrapper is then shared by the worker factory and
        // by every processor built below.
        HttpWrapperFactoryImpl httpWrapperFactory = new HttpWrapperFactoryImpl(new HttpURLConnectionWrapper(), userAgentBuilder, configStore, RuntimeUtils.getTransportRuntime());
        this.httpWrapper = httpWrapperFactory.createWrapper();
        this.workerFactory = new WorkerFactory(httpWrapper);

        // The job manager and its wakeups share one lock.
        Object lock = new Object();
        // The manager is not kept as a field; it stays reachable through wakeupListener and
        // through the session callback set next.
        JobSchedulerWakeupManager wakeupManager = new JobSchedulerWakeupManager(context, lock, timeProvider);
        this.wakeupListener = new WakeupListener(wakeupManager, timeProvider, lock);
        // The SessionManager singleton gets a method reference to the manager's cancel, so session
        // code can cancel wakeups without holding the manager.
        SessionManager.getInstance().eventScheduler = wakeupManager::cancel;
        // Created and scheduled at once, before the later parts exist, so it may depend only on
        // the preferences, clock, config, URL builder and worker factory built above.
        this.instanceStatusJob = new InstanceStatusJob(preferencesStore, timeProvider, configStore, urlBuilder, workerFactory);
        wakeupListener.schedule(instanceStatusJob);

        // Requested geofences and, below, communications each use their own private preferences
        // file, apart from "sdk_config".
        this.requestedGeofenceStore = new RequestedGeofenceStore(context.getSharedPreferences("requested_geofences", Context.MODE_PRIVATE));
        this.consentStore = new ConsentStore(storeMarker);
        this.configurationProcessor = new ApplicationConfigurationProcessor(urlBuilder, clientConfig, httpWrapper);
        this.advertisingIdentifierProcessor = new AdvertisingIdentifierProcessor(urlBuilder, httpWrapper);
        this.timezoneProcessor = new TimezoneProcessor(httpWrapper, urlBuilder, configStore, timeProvider, new TimezoneThrottle(configStore, timeProvider));
        this.communicationRepository = new CommunicationRepository(context.getSharedPreferences("communications", Context.MODE_PRIVATE));
        this.pushSourceDetector = new PushSourceDetector(context);
        // The POST and DELETE workers share the one httpWrapper; pushSettings on the next line
        // reads this service's tokenProvider, so this line must come first.
        this.pushSyncService = new PushSyncService(configStore, new RestPostWorker<UserPushDetail>(httpWrapper), new RestDeleteWorker(httpWrapper), urlBuilder, new FirebaseMessagingWrapper());
        this.pushSettings = new PushProcessorImpl(context, pushSyncService, pushSyncService.tokenProvider, pushSourceDetector);
        this.advertisingIdentifierHelper = new AdvertisingIdentifierHelper();
        this.batteryMonitor = new BatteryMonitor(context);
        this.registrationSettings = new RegistrationInstanceSettings(context);
        this.privacyProcessor = new PrivacyProcessor();
        // The upload queue named "events" gets its own FileUploader over a new
        // HttpURLConnectionWrapper, separate from the shared httpWrapper.
        this.eventProcessor = new EventLogProcessorImpl(configStore, timeProvider, new LogFileQueue("events", context,
                new FileUploader(new HttpURLConnectionWrapper(), configStore)), urlBuilder, null, androidSystemServices);
        this.advertisingIdentifierProvider = playServicesWrapper.isPlayServicesAvailable()
                ? new AdvertisingIdentifierServiceImpl(context, configStore) : new UnavailableAdIdServiceImpl();
        // The sender id is read from configStore's push properties at this moment, so a later
        // change is not seen by the builder.
        this.coreJobsBuilder = new CoreJobsBuilder(this, workerFactory, configStore.getPushProperties().getSenderId());
        ((EventLogProcessorImpl) eventProcessor).flusher = coreJobsBuilder.beaconJob;
        // The runner is built before start, so the jobs and the wakeup listener it needs are in
        // place when the builder starts.
        this.coreJobsRunner = new CoreJobsRunner(coreJobsBuilder, wakeupListener, configStore, preferencesStore);
        coreJobsBuilder.start();
    }

    /**
     * Builds the components on the first call; later calls keep them.
     */
    public static synchronized void initialize(Context context) {
        // The class lock lets only one of several racing callers build the instance. The context
        // from that first call is the one used; contexts passed later are ignored.
        if (instance == null) {
            instance = new AppComponents(context);
        }
    }

    /**
     * Null until initialize has run.
     */
    public static AppComponents getInstance() {
        return instance;
    }

    public static boolean[] getProbes() {
        return $jacocoData;
    }

    /**
     * The pickup module, built on first use.
     */
    public synchronized PickupModule getPickupComponents() {
        // Built under this object's lock from the stored context, so concurrent first calls still
        // create a single module.
        if (pickupModule == null) {
            pickupModule = new PickupModule(contextProvider.context);
        }
        return pickupModule;
    }

    /**
     * These accessors only return fields set in the constructor; unlike getPickupComponents, none
     * of them creates anything.
     */
    public ContextProvider getContextProvider() {
        return contextProvider;
    }

    public AndroidPermissionChecker getPermissionChecker() {
        return permissionChecker;
    }

    public VersionSupportChecker getVersionSupportChecker() {
        return versionSupportChecker;
    }

    public AndroidSystemServices getAndroidSystemServices() {
        return androidSystemServices;
    }

    public GooglePlayServicesWrapper getPlayServicesWrapper() {
        return playServicesWrapper;
    }

    public SystemTimeProvider getSystemTimeProvider() {
        return timeProvider;
    }

    public PreferencesStore getPreferencesStore() {
        return preferencesStore;
    }

    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    public ConfigStore getConfigStore() {
        return configStore;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public UrlBuilder getUrlBuilder() {
        return urlBuilder;
    }

    public WakeupListener getWakeupListener() {
        return wakeupListener;
    }

    public PrivacyProcessor getPrivacyProcessor() {
        return privacyProcessor;
    }

    public CommunicationRepository getCommunicationRepository() {
        return communicationRepository;
    }

    public PushSourceDetector getPushSourceDetector() {
        return pushSourceDetector;
    }

    public PushSyncService getPushSyncService() {
        return pushSyncService;
    }

    public AdvertisingIdentifierHelper getAdvertisingIdentifierHelper() {
        return advertisingIdentifierHelper;
    }
}
