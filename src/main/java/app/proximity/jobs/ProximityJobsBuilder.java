/*
 * Holds the collaborators taken at construction from the SDK manager, the sighting sink and the
 * app components. buildJobs then does the wiring in order: it creates the general and iBeacon
 * sighting upload jobs and links the iBeacon job back into its server processor. It creates one
 * visit closer that both of the place processor's visit processors use as their listener, and
 * hands both jobs to the wakeup listener. buildJobs reads the manager's server adapter and place
 * processor at call time, so they must be set by then.
 */
package app.proximity.jobs;

import app.AppComponents;
import app.jobs.WakeupListener;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.ibeacon.IBeaconSightingProcessor;
import app.ibeacon.IBeaconSightingUploadJob;
import app.ibeacon.IbeaconVisitProcessor;
import app.proximity.sighting.SightingSink;
import app.proximity.sighting.SightingsUploadJob;
import app.sdk.internal.SdkManager;
import app.store.ClientConfig;
import app.util.PreferencesStore;
import app.util.TimeProvider;
import app.visit.VisitCloser;
import app.visit.VisitProcessor;

import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;

public class ProximityJobsBuilder {

    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(ProximityJobsBuilder.class);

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
     * The constructor sets neither this nor the two upload jobs below; buildJobs does.
     */
    public VisitCloser visitCloser;
    public PreferencesStore preferencesStore;
    public TimeProvider timeProvider;
    public ClientConfig clientConfig;

    public SightingsUploadJob sightingsUploadJob;
    public IBeaconSightingUploadJob iBeaconSightingUploadJob;

    /**
     * Builds the sighting upload jobs and schedules them with the job manager, and the visit closer
     * of the place processor's visit processors, which hear of their visits from then on.
     */
    public void buildJobs(IBeaconSightingProcessor iBeaconProcessor) {
        // The cast requires the sink given to the constructor to be a SightingProcessorImpl. Each
        // call builds fresh jobs and a fresh closer, replaces the fields and listeners and
        // schedules again.
        sightingsUploadJob = new SightingsUploadJob(preferencesStore, timeProvider, (SightingProcessorImpl) sightingSink,
                serviceLocator.serverAdapter, clientConfig);
        iBeaconSightingUploadJob = new IBeaconSightingUploadJob(preferencesStore, timeProvider,
                iBeaconProcessor.serverProcessor, clientConfig);
        // The job already holds this server processor, so after this line the two refer to each
        // other.
        iBeaconProcessor.serverProcessor.uploadJob = iBeaconSightingUploadJob;
        VisitProcessor visitProcessor = serviceLocator.placeProcessor.visitProcessor;
        IbeaconVisitProcessor ibeaconVisitProcessor = serviceLocator.placeProcessor.ibeaconVisitProcessor;
        // The closer holds both visit processors, and both get it as their listener below.
        visitCloser = new VisitCloser(timeProvider, visitProcessor, ibeaconVisitProcessor, "VisitCloser");
        visitProcessor.visitListener = visitCloser;
        ibeaconVisitProcessor.visitListener = visitCloser;
        logger.logArgs("Scheduling the sighting upload jobs");
        // Both jobs go to the wakeup listener in one call, after all wiring above.
        wakeupListener.schedule(sightingsUploadJob, iBeaconSightingUploadJob);
    }
}
