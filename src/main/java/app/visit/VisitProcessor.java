package app.visit;

import app.AppComponents;
import app.ibeacon.VisitsUtility;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.proximity.BeaconSightingMapper;
import app.proximity.factory.BeaconProcessorFactory;
import app.place.event.GeofenceEvent;
import app.proximity.sighting.KeyedSightingSmoother;
import app.proximity.sighting.SightingListener;
import app.sdk.internal.SdkManager;
import app.sdk.internal.places.monitoring.BeaconSightingEvent;
import app.sdk.internal.places.monitoring.PlaceEventListener;
import app.store.ClientConfig;
import location.places.fetch.ListenerRegistry;
import proximity.repository.VisitRepository;

import com.ralrelix.android.Beacon;
import com.ralrelix.android.BeaconSighting;
import com.ralrelix.internal.location.services.InternalPlaceEvent;
import com.ralrelix.internal.places.InternalPlace;
import com.ralrelix.protocol.ApplicationConfiguration;
import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.impl.InternalBeaconFenceVisit;
import com.ralrelix.proximity.impl.PlaceInternal;
import com.ralrelix.proximity.impl.TransmitterInternal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Beacon visit processing, switched on and off by the place processor together with the
 * iBeacon visit processor. While enabled it listens to the resolved beacon sightings (its
 * listener is what starts the scan): each sighting opens or extends a visit of each place its
 * beacon belongs to, by its smoothed RSSI and the place's beacon settings, and goes to the place
 * event listeners as a BeaconSighting with those of its places being visited. Opening and closing
 * a visit are the place's arrival at and departure from that beacon fence.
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

    /**
     * Smooths each transmitter's RSSI before it is compared with its places' RSSI settings; built on
     * the first sighting.
     */
    public KeyedSightingSmoother smoother;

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
        List<PlaceInternal> places = transmitter.getPlaces() != null ? transmitter.getPlaces() : Collections.<PlaceInternal>emptyList();
        Map<InternalBeaconFenceVisit, PlaceInternal> opened = new LinkedHashMap<>();
        synchronized (this) {
            if (smoother == null) {
                smoother = new KeyedSightingSmoother(AppComponents.getInstance().getSystemTimeProvider(),
                        AppComponents.getInstance().getClientConfig());
            }
            Integer smoothed = smoother.smooth(sighting.getRssi(), transmitter.getIdentifier());
            int rssi = smoothed != null ? smoothed : sighting.getRssi();
            ClientConfig clientConfig = AppComponents.getInstance().getClientConfig();
            ApplicationConfiguration configuration = clientConfig.getConfiguration();
            VisitsUtility utility = new VisitsUtility(clientConfig);
            VisitRepository repository = getRepository();
            for (PlaceInternal place : places) {
                String key = utility.joinKey(transmitter.getIdentifier(), String.valueOf(place.getId()));
                InternalBeaconFenceVisit visit = repository.getVisit(key);
                if (visit == null) {
                    if (place.getArrivalRssi() != null && rssi < place.getArrivalRssi()) {
                        continue;
                    }
                    visit = new InternalBeaconFenceVisit();
                    visit.setVisitId(UUID.randomUUID().toString());
                    visit.setPlaceId(place.getId());
                    visit.setBeaconFenceIdentifier(key);
                    visit.setTransmitterIdentifier(transmitter.getIdentifier());
                    visit.setBeaconType(BeaconTypeDetector.BeaconType.GIMBAL);
                    visit.setArrivalDate(now);
                    visit.setArrivalRSSI(rssi);
                    visit.setDepartureRSSI(place.getDepartureRssi());
                    visit.setDepartureIntervalInForeground(interval(place.getDepartureInterval(),
                            configuration.getDepartureIntervalInForegroundInMillis()));
                    visit.setDepartureIntervalInBackground(interval(place.getBackgroundDepartureInterval(),
                            configuration.getDepartureIntervalInBackgroundInMillis()));
                    opened.put(visit, place);
                    log.logObject("Beacon visit of place {} opened", place.getName());
                } else if (visit.getDepartureRSSI() != null && rssi < visit.getDepartureRSSI()) {
                    // too weak to count: the visit closes once its departure interval passes
                    continue;
                }
                visit.setDateOfLastSighting(now);
                repository.putVisit(key, visit);
            }
        }
        if (visitListener != null) {
            visitListener.onVisitChange();
        }
        for (Map.Entry<InternalBeaconFenceVisit, PlaceInternal> entry : opened.entrySet()) {
            reportVisit(entry.getKey(), GeofenceEvent.Type.ARRIVE_EVENT, entry.getValue().getUuid(), entry.getValue().getName());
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
            // the sighted beacon's own places that are being visited
            List<InternalPlace> current = new ArrayList<>();
            synchronized (registry) {
                for (PlaceInternal place : places) {
                    InternalPlace visited = registry.currentPlaces.get(place.getId());
                    if (visited != null) {
                        current.add(visited);
                    }
                }
            }
            for (PlaceEventListener listener : registry.eventListeners) {
                listener.onBeaconSighting(new BeaconSightingEvent(beaconSighting, current.iterator()));
            }
        }
    }

    /**
     * A place's interval (seconds) in milliseconds, else the configuration's, else the default.
     */
    public static long interval(Integer placeSeconds, Long configurationMillis) {
        if (placeSeconds != null) {
            return placeSeconds * 1000L;
        }
        return configurationMillis != null ? configurationMillis : DEFAULT_DEPARTURE_INTERVAL;
    }

    /**
     * A beacon visit opened (arrival) or closed (departure, its departure date set): its place's
     * fence event in the place listener registry, and the visit's analytics event.
     */
    public static void reportVisit(InternalBeaconFenceVisit visit, GeofenceEvent.Type type, String placeUuid, String placeName) {
        SdkManager sdkManager = SdkManager.getInstance();
        if (sdkManager == null || sdkManager.listenerRegistry == null) {
            return;
        }
        GeofenceEvent event = new GeofenceEvent();
        event.type = type;
        event.placeId = visit.getPlaceId();
        event.placeUuid = placeUuid;
        event.geofenceUuid = visit.getBeaconFenceIdentifier();
        event.time = type == GeofenceEvent.Type.ARRIVE_EVENT ? visit.getArrivalDate() : visit.getDepartureDate();
        InternalPlace place = sdkManager.listenerRegistry.onFenceEvent(event,
                InternalPlaceEvent.InternalPlaceEventFenceType.BEACON, placeName);
        if (place != null && sdkManager.centralCommunicationManager != null) {
            sdkManager.centralCommunicationManager.eventBuilder.reportBeaconVisit(visit, place);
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
        List<InternalBeaconFenceVisit> closed;
        synchronized (this) {
            VisitRepository repository = getRepository();
            closed = repository.closeExpired(repository.getGimbalVisits(), now());
        }
        for (InternalBeaconFenceVisit visit : closed) {
            log.logObject("Beacon visit of place {} closed", visit.getPlaceId());
            visit.setDepartureDate(now());
            reportVisit(visit, GeofenceEvent.Type.DEPART_EVENT, null, null);
            if (visitListener != null) {
                visitListener.onVisitEnd();
            }
        }
    }
}
