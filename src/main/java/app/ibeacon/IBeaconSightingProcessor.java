package app.ibeacon;

import app.context.SupportUtils;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.store.ClientConfig;
import app.store.ValueWriter;
import server.adapter.ServerAdapter;

import com.ralrelix.internal.ibeacon.SightingiBeacon;
import com.ralrelix.protocol.ibeacon.BeaconRegion;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The iBeacon side of the scanners: ScanResultHandler hands each accepted iBeacon sighting to the
 * upload queue (serverProcessor) and to region monitoring, which asks the server once per UUID for
 * the regions of a beacon not in the repository (SightingCallback) and maps them to the places the
 * iBeacon visits count towards.
 */
public class IBeaconSightingProcessor implements SightingsSink, IBeaconListener, ValueWriter {

    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(IBeaconSightingProcessor.class);

    /**
     * The two switches: sightings are uploaded when the configuration asks for them to be reported,
     * and regions are monitored when it names UUIDs to resolve.
     */
    public static class IBeaconSettings {
        public final AtomicBoolean sightingUploadEnabled = new AtomicBoolean();
        public final AtomicBoolean regionMonitoringEnabled = new AtomicBoolean();
    }

    public final IBeaconSettings iBeaconSettings = new IBeaconSettings();
    public final IBeaconSightingsToServerProcessor serverProcessor;
    /**
     * UUIDs whose regions are being fetched.
     */
    public final Set<String> pendingUuids = ConcurrentHashMap.newKeySet();
    public final IBeaconRepository repository;
    public final ServerAdapter serverAdapter;
    public final IbeaconVisitProcessor visitProcessor;
    public final ClientConfig config;

    public IBeaconSightingProcessor(IBeaconSightingsToServerProcessor serverProcessor, IBeaconRepository repository,
                                    ServerAdapter serverAdapter, IbeaconVisitProcessor visitProcessor, ClientConfig config) {
        this.serverProcessor = serverProcessor;
        this.repository = repository;
        this.serverAdapter = serverAdapter;
        this.visitProcessor = visitProcessor;
        this.config = config;
        write(null, null);
        config.addListener(this, "uuidsToResolve", "reportThirdPartySightingOnResolveWhenScheduleIsoff");
    }

    /**
     * Reads the two switches from the configuration, at construction and when the server changes it.
     */
    @Override
    public void write(String key, Object value) {
        List<String> uuids = config.getConfiguration().getUuidsToResolve();
        iBeaconSettings.regionMonitoringEnabled.set(uuids != null && !uuids.isEmpty());
        iBeaconSettings.sightingUploadEnabled.set(Boolean.TRUE.equals(
                config.getConfiguration().reportThirdPartySightingOnResolveWhenScheduleIsoff));
    }

    /**
     * The regions of a sighted beacon, from the repository or the server; null or empty when it
     * belongs to none.
     */
    public void handleRegions(SightingiBeacon beacon, List<BeaconRegion> regions) {
        if (beacon == null || regions == null) {
            return;
        }
        for (BeaconRegion region : regions) {
            log.logObject("iBeacon sighted in region {}", region.getName());
            visitProcessor.onPlaceSighting(beacon, SupportUtils.toProtocolPlaces(region.getPlaces()));
        }
    }
}
