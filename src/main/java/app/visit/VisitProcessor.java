package app.visit;

import app.AppComponents;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.proximity.BeaconSightingMapper;
import app.proximity.factory.BeaconProcessorFactory;
import app.proximity.sighting.SightingListener;
import app.sdk.internal.SdkManager;
import app.sdk.internal.places.monitoring.BeaconSightingEvent;
import app.sdk.internal.places.monitoring.PlaceEventListener;
import location.places.fetch.ListenerRegistry;
import proximity.repository.VisitRepository;

import com.ralrelix.android.Beacon;
import com.ralrelix.android.BeaconSighting;
import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.impl.InternalBeaconFenceVisit;
import com.ralrelix.proximity.impl.TransmitterInternal;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Beacon visit processing, switched on and off by the place processor together with the
 * iBeacon visit processor. While enabled it listens to the resolved beacon sightings (its
 * listener is what starts the scan): each sighting opens or extends the visit of its beacon and
 * goes to the place event listeners as a BeaconSighting with the places being visited.
 */
public class VisitProcessor implements SightingListener, VisitStore {

    /**
     * Probe flags that callers switching the processor inline set.
     */
    public static transient boolean[] $jacocoData = new boolean[14];
    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(VisitProcessor.class);

    /**
     * The departure interval of a visit when the configuration sets none.
     */
    public static final long DEFAULT_DEPARTURE_INTERVAL = 30000L;

    public final AtomicBoolean enabled = new AtomicBoolean();

    /**
     * Told of every opened, extended and closed visit (the VisitCloser); set by
     * ProximityJobsBuilder.
     */
    public VisitListener visitListener;

    public static boolean[] _getDataAccess() {
        return $jacocoData;
    }

    public boolean isEnabled() {
        return enabled.get();
    }

    /**
     * Applies a change of the enabled flag: listens to the sightings while enabled.
     */
    public void updateState() {
        log.logArgs("Visit processing {}", enabled.get() ? "on" : "off");
        SdkManager sdkManager = SdkManager.getInstance();
        if (sdkManager == null || sdkManager.sightingProcessor == null) {
            return;
        }
        if (enabled.get()) {
            sdkManager.sightingProcessor.sightingNotifier.addListener(this);
        } else {
            sdkManager.sightingProcessor.sightingNotifier.removeListener(this);
        }
    }

    public VisitRepository getRepository() {
        return BeaconProcessorFactory.getInstance().settingsStore;
    }

    public long now() {
        return AppComponents.getInstance().getSystemTimeProvider().getCurrentTimeMillis();
    }

    @Override
    public void onSighting(Sighting sighting, TransmitterInternal transmitter) {
        if (!enabled.get()) {
            return;
        }
        long now = now();
        VisitRepository repository = getRepository();
        InternalBeaconFenceVisit visit = repository.getVisit(transmitter.getIdentifier());
        if (visit == null) {
            Long interval = AppComponents.getInstance().getClientConfig().getConfiguration().getDepartureIntervalInBackgroundInMillis();
            visit = new InternalBeaconFenceVisit();
            visit.setVisitId(UUID.randomUUID().toString());
            visit.setBeaconFenceIdentifier(transmitter.getIdentifier());
            visit.setTransmitterIdentifier(transmitter.getIdentifier());
            visit.setBeaconType(BeaconTypeDetector.BeaconType.GIMBAL);
            visit.setArrivalDate(now);
            visit.setArrivalRSSI(sighting.getRssi());
            visit.setDepartureIntervalInBackground(interval != null ? interval : DEFAULT_DEPARTURE_INTERVAL);
            log.logObject("Beacon visit of {} opened", transmitter.getIdentifier());
        }
        visit.setDateOfLastSighting(now);
        repository.putVisit(transmitter.getIdentifier(), visit);
        if (visitListener != null) {
            visitListener.onVisitChange();
        }

        Beacon beacon = new Beacon();
        BeaconSightingMapper.beaconMapper.setProperty(beacon, "identifier", transmitter.getIdentifier());
        BeaconSightingMapper.beaconMapper.setProperty(beacon, "name", transmitter.getName());
        BeaconSightingMapper.beaconMapper.setProperty(beacon, "temperature", transmitter.getTemperature());
        BeaconSightingMapper.beaconMapper.setProperty(beacon, "batteryLevel",
                Beacon.BatteryLevel.values()[Math.max(0, Math.min(transmitter.getBattery(), 3))]);
        BeaconSighting beaconSighting = new BeaconSighting();
        BeaconSightingMapper.sightingMapper.setProperty(beaconSighting, "RSSI", sighting.getRssi());
        BeaconSightingMapper.sightingMapper.setProperty(beaconSighting, "beacon", beacon);
        BeaconSightingMapper.sightingMapper.setProperty(beaconSighting, "timeInMillis", now);
        ListenerRegistry registry = SdkManager.getInstance().listenerRegistry;
        if (registry != null) {
            for (PlaceEventListener listener : registry.eventListeners) {
                listener.onBeaconSighting(new BeaconSightingEvent(beaconSighting, registry.getCurrentPlaces()));
            }
        }
    }

    @Override
    public boolean hasOpenVisits() {
        return !getRepository().getGimbalVisits().isEmpty();
    }

    @Override
    public long getNextCloseTime() {
        return VisitRepository.nextCloseTime(getRepository().getGimbalVisits());
    }

    @Override
    public void closeExpiredVisits() {
        VisitRepository repository = getRepository();
        for (InternalBeaconFenceVisit visit : repository.closeExpired(repository.getGimbalVisits(), now())) {
            log.logObject("Beacon visit of {} closed", visit.getTransmitterIdentifier());
            if (visitListener != null) {
                visitListener.onVisitEnd();
            }
        }
    }
}
