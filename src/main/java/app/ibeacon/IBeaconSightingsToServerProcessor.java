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

    static {
        // Runs once when the class loads; the logger this call returns is not kept.
        RuntimeUtils.getPublicLogger(IBeaconSightingsToServerProcessor.class);
    }

    public ProximityCache<SightingiBeacon> sightingQueue;

    public ExecutorService executor;
    public ServerAdapter sightingSource;
    public ConfigStore regionRegistry;
    public ClientConfig sightingSink;
    public AndroidLocationClientFacade sightingFilter;
    public IBeaconSightingCompressor serverClient;
    /**
     * The constructor does not set this field, so it stays null until it is assigned from outside.
     */
    public IBeaconSightingUploadJob settings;

    /**
     * Initializes an {@link IBeaconSightingsToServerProcessor}.
     */
    public IBeaconSightingsToServerProcessor(ServerAdapter sightingSource, ConfigStore regionRegistry, ClientConfig sightingSink, AndroidLocationClientFacade sightingFilter, IBeaconSightingCompressor serverClient) {
        this.sightingSource = sightingSource;
        this.regionRegistry = regionRegistry;
        this.sightingSink = sightingSink;
        this.sightingFilter = sightingFilter;
        this.serverClient = serverClient;
        // The sighting queue uses the system clock as its time source.
        this.sightingQueue = new ProximityCache<SightingiBeacon>(new SystemTimeProvider());
        // Each instance creates its own executor rather than sharing one.
        this.executor = RuntimeUtils.newNamedExecutor("ThirdPartySightings");
    }

}
