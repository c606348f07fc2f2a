/*
 * Holds what is needed to send beacon sightings to a server: a sighting cache, a background
 * executor, the server adapter, two configuration objects, a location facade and a compressor, all
 * in public mutable fields. The constructor sets every one except uploadJob, which stays null
 * until assigned from outside, so code reading it must run after that.
 */
package app.ibeacon;

import app.util.SystemTimeProvider;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.store.ClientConfig;
import app.store.ConfigStore;
import app.proximity.localstorage.ProximityCache;
import proximity.location.android.AndroidLocationClientFacade;
import server.adapter.ServerAdapter;
import com.ralrelix.internal.ibeacon.SightingiBeacon;

import java.util.concurrent.ExecutorService;

/**
 * Processes {@link SightingiBeacon}s for sending to the server.
 */
public class IBeaconSightingsToServerProcessor {

    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(IBeaconSightingsToServerProcessor.class);

    /**
     * Probe flags that the upload job, the cache task and the upload callback set inline.
     */
    public static transient boolean[] $jacocoData = new boolean[53];

    static {
        RuntimeUtils.getPublicLogger(IBeaconSightingsToServerProcessor.class);
    }

    public ProximityCache<SightingiBeacon> sightingQueue;

    public ExecutorService executor;
    public ServerAdapter serverAdapter;
    public ConfigStore registrationStore;
    public ClientConfig sightingSink;
    public AndroidLocationClientFacade locationProvider;
    public IBeaconSightingCompressor compressor;
    /**
     * The constructor does not set this field; ProximityJobsBuilder assigns it.
     */
    public IBeaconSightingUploadJob uploadJob;

    /**
     * Initializes an {@link IBeaconSightingsToServerProcessor}.
     */
    public IBeaconSightingsToServerProcessor(ServerAdapter sightingSource, ConfigStore regionRegistry, ClientConfig sightingSink, AndroidLocationClientFacade sightingFilter, IBeaconSightingCompressor serverClient) {
        // Arguments map by type, not by parameter name: sightingSource fills serverAdapter,
        // sightingFilter fills locationProvider and serverClient fills compressor.
        this.serverAdapter = sightingSource;
        this.registrationStore = regionRegistry;
        this.sightingSink = sightingSink;
        this.locationProvider = sightingFilter;
        this.compressor = serverClient;
        // Each instance builds its own cache and named executor, so separate processors share no
        // queued sightings or worker threads.
        this.sightingQueue = new ProximityCache<SightingiBeacon>(new SystemTimeProvider());
        this.executor = RuntimeUtils.newNamedExecutor("ThirdPartySightings");
    }

    /**
     * Returns the static array itself, so writes through the result change it for every instance.
     */
    public static boolean[] $jacocoInit() {
        return $jacocoData;
    }

}
