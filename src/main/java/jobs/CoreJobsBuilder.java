/*
 * Builds the core jobs once, at construction, from dependencies taken out of AppComponents, and
 * keeps each job in a public field for CoreJobsRunner to read and schedule. Every job receives the
 * same PreferencesStore and SystemTimeProvider, which are fetched once and held in store and
 * cache. The registration manager is given the push token job, so storage has to be built before
 * visitJob. start() only forwards to the battery monitor, and scheduling happens in
 * CoreJobsRunner.
 */
package jobs;

import app.util.PreferencesStore;
import app.util.SystemTimeProvider;
import app.AppComponents;
import com.sdk.internal.CommunicationJob;
import com.sdk.internal.CoreJob;
import com.sdk.internal.advertising.AdvertisingIdentifierHelper;
import com.sdk.internal.advertising.AdvertisingIdentifierJob;
import advertising.AdvertisingIdentifierProcessor;
import advertising.AdvertisingIdentifierProvider;
import app.analytics.upload.EventProcessor;
import app.analytics.upload.UploadLogsJob;
import app.configuration.ApplicationConfigurationJob;
import app.configuration.ApplicationConfigurationProcessor;
import app.push.PushSourceDetector;
import app.push.PushSyncService;
import app.push.PushTokenJob;
import com.sdk.internal.registration.RegistrationInstanceManager;
import com.sdk.internal.registration.RegistrationInstanceSettings;
import c.b.f.rest.context.UrlBuilder;
import c.b.f.rest.context.WorkerFactory;
import app.store.ClientConfig;
import app.store.ConfigStore;
import timezone.TimeZoneChangeJob;
import timezone.TimezoneProcessor;

import com.ralrelix.android.battery.BatteryMonitor;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class CoreJobsBuilder implements CoreJob {
    public static transient boolean[] $jacocoData;
    public AdvertisingIdentifierHelper syncHelper;
    public EventProcessor settings;
    public BatteryMonitor batteryMonitor;
    public PreferencesStore store;
    /**
     * Shared time provider that is passed to every job built in the constructor.
     */
    public SystemTimeProvider cache;
    /**
     * Holds the ApplicationConfigurationJob, which CoreJobsRunner schedules first.
     */
    public ApplicationConfigurationJob visitSession;
    public UploadLogsJob beaconJob;
    public PushTokenJob storage;
    /**
     * Holds the RegistrationInstanceManager, which CoreJobsRunner does not schedule.
     */
    public RegistrationInstanceManager visitJob;
    public TimeZoneChangeJob locationJob;
    public CommunicationJob pingJob;
    public AdvertisingIdentifierJob syncJob;

    /**
     * senderId and workerFactory are used only by the registration manager.
     */
    public CoreJobsBuilder(AppComponents appComponents, WorkerFactory workerFactory, String senderId) {
        boolean[] $jacocoInit = getProbes();
        $jacocoInit[0] = true;
        // Each direct read of an AppComponents field is paired with a mark in AppComponents' own
        // probe array.
        boolean[] componentProbes = AppComponents.getProbes();
        this.settings = appComponents.eventProcessor;
        componentProbes[115] = true;
        $jacocoInit[1] = true;
        componentProbes = AppComponents.getProbes();
        this.batteryMonitor = appComponents.batteryMonitor;
        componentProbes[122] = true;
        $jacocoInit[2] = true;
        appComponents.getAdvertisingIdentifierHelper();
        $jacocoInit[3] = true;
        // The store and the time provider are taken once here and reused by every job below.
        this.store = appComponents.getPreferencesStore();
        $jacocoInit[4] = true;
        this.cache = appComponents.getSystemTimeProvider();
        $jacocoInit[5] = true;
        componentProbes = AppComponents.getProbes();
        ApplicationConfigurationProcessor configurationProcessor = appComponents.configurationProcessor;
        componentProbes[110] = true;
        $jacocoInit[6] = true;
        // Uses the store and cache fields, so it must come after they are assigned.
        this.visitSession = new ApplicationConfigurationJob(this.store, this.cache, configurationProcessor, appComponents.getClientConfig());
        $jacocoInit[7] = true;
        this.beaconJob = new UploadLogsJob(this.store, this.cache, this.settings);
        $jacocoInit[8] = true;
        PushSourceDetector pushSourceDetector = appComponents.getPushSourceDetector();
        $jacocoInit[9] = true;
        ConfigStore configStore = appComponents.getConfigStore();
        componentProbes = AppComponents.getProbes();
        PushSyncService pushSyncService = appComponents.pushSyncService;
        componentProbes[125] = true;
        // Must be assigned before visitJob is built, because the registration manager receives
        // this.storage.
        this.storage = new PushTokenJob(this.store, this.cache, pushSyncService, configStore, pushSourceDetector);
        $jacocoInit[10] = true;
        // These dependencies are fetched again through the getters instead of reusing this.store.
        ConfigStore registrationStore = appComponents.getConfigStore();
        ClientConfig clientConfig = appComponents.getClientConfig();
        $jacocoInit[11] = true;
        PreferencesStore preferencesStore = appComponents.getPreferencesStore();
        UrlBuilder urlBuilder = appComponents.getUrlBuilder();
        $jacocoInit[12] = true;
        componentProbes = AppComponents.getProbes();
        RegistrationInstanceSettings registrationSettings = appComponents.registrationSettings;
        componentProbes[138] = true;
        // The only job here that takes senderId, workerFactory and another job as inputs.
        this.visitJob = new RegistrationInstanceManager(registrationStore, clientConfig, preferencesStore, this.cache, senderId, urlBuilder, workerFactory, this.storage, registrationSettings);
        $jacocoInit[13] = true;
        componentProbes = AppComponents.getProbes();
        TimezoneProcessor timezoneProcessor = appComponents.timezoneProcessor;
        componentProbes[128] = true;
        this.locationJob = new TimeZoneChangeJob(this.store, this.cache, timezoneProcessor);
        $jacocoInit[14] = true;
        this.pingJob = new CommunicationJob(this.store, this.cache, appComponents.getCommunicationRepository());
        $jacocoInit[15] = true;
        componentProbes = AppComponents.getProbes();
        AdvertisingIdentifierProvider advertisingIdentifierProvider = appComponents.advertisingIdentifierProvider;
        componentProbes[113] = true;
        $jacocoInit[16] = true;
        componentProbes = AppComponents.getProbes();
        AdvertisingIdentifierProcessor advertisingIdentifierProcessor = appComponents.advertisingIdentifierProcessor;
        componentProbes[114] = true;
        // ClientConfig and ConfigStore are fetched through their getters once more for this job.
        this.syncJob = new AdvertisingIdentifierJob(this.store, this.cache, advertisingIdentifierProvider, advertisingIdentifierProcessor, appComponents.getClientConfig(), appComponents.getConfigStore());
        $jacocoInit[17] = true;
    }

    @Override
    public void start() {
        boolean[] $jacocoInit = getProbes();
        // The jobs built in the constructor are not started or scheduled here.
        this.batteryMonitor.a();
        $jacocoInit[20] = true;
    }

    // Lazily fetches this class's coverage probe array.
    public static boolean[] getProbes() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] created = Offline.getProbes(-199724287279113903L, "com/ralrelix/internal/jobs/CoreJobsBuilder", 31);
        $jacocoData = created;
        return created;
    }
}
