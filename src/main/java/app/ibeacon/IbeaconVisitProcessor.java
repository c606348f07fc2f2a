package app.ibeacon;

import app.AppComponents;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.place.event.GeofenceEvent;
import app.proximity.factory.BeaconProcessorFactory;
import app.visit.VisitListener;
import app.visit.VisitProcessor;
import proximity.repository.VisitRepository;

import com.ralrelix.internal.ibeacon.SightingiBeacon;
import com.ralrelix.protocol.ProtocolPlace;
import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;
import com.ralrelix.proximity.impl.InternalBeaconFenceVisit;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * iBeacon visit processing, switched on and off by the place processor together with the
 * visit processor: while enabled, a sighting of an iBeacon opens or extends a visit of each place
 * its regions map to, and the visits expire (ExpiryRule) a departure interval after their last
 * sighting. Opening and closing a visit are the place's arrival at and departure from that fence.
 */
public class IbeaconVisitProcessor implements ExpiryRule {

    /**
     * Probe flags that callers switching the processor inline set.
     */
    public static transient boolean[] $jacocoData = new boolean[31];
    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(IbeaconVisitProcessor.class);

    public final AtomicBoolean enabled = new AtomicBoolean();

    /**
     * Told of every opened, extended and closed visit (the VisitCloser); set by
     * ProximityJobsBuilder.
     */
    public VisitListener visitListener;

    public static boolean[] _getDataAccess() {
        return $jacocoData;
    }

    public VisitRepository getRepository() {
        return BeaconProcessorFactory.getInstance().settingsStore;
    }

    public long now() {
        return AppComponents.getInstance().getSystemTimeProvider().getCurrentTimeMillis();
    }

    /**
     * A sighting of the beacon at the places its regions map to.
     */
    public void onPlaceSighting(SightingiBeacon beacon, List<ProtocolPlace> places) {
        if (!enabled.get()) {
            return;
        }
        VisitsUtility utility = new VisitsUtility(AppComponents.getInstance().getClientConfig());
        VisitRepository repository = getRepository();
        long now = now();
        Map<InternalBeaconFenceVisit, ProtocolPlace> opened = new LinkedHashMap<>();
        for (ProtocolPlace place : places) {
            String key = utility.joinKey(beacon.getUuid() + "_" + beacon.getMajor() + "_" + beacon.getMinor(),
                    String.valueOf(place.getId()));
            InternalBeaconFenceVisit visit = repository.getVisit(key);
            if (visit == null) {
                Long interval = utility.getEndTimeSeconds();
                visit = new InternalBeaconFenceVisit();
                visit.setVisitId(UUID.randomUUID().toString());
                visit.setBeaconFenceIdentifier(key);
                visit.setTransmitterIdentifier(beacon.getIdentifier());
                visit.setBeaconType(BeaconTypeDetector.BeaconType.IBEACON);
                visit.setPlaceId(place.getId());
                visit.setMajor(beacon.getMajor());
                visit.setMinor(beacon.getMinor());
                visit.setArrivalDate(now);
                visit.setArrivalRSSI(beacon.getRssi());
                visit.setDepartureIntervalInBackground(interval != null ? interval * 1000
                        : VisitProcessor.DEFAULT_DEPARTURE_INTERVAL);
                log.logObject("iBeacon visit of place {} opened", place.getName());
                opened.put(visit, place);
            }
            visit.setDateOfLastSighting(now);
            repository.putVisit(key, visit);
        }
        if (visitListener != null) {
            visitListener.onVisitChange();
        }
        for (Map.Entry<InternalBeaconFenceVisit, ProtocolPlace> entry : opened.entrySet()) {
            VisitProcessor.reportVisit(entry.getKey(), GeofenceEvent.Type.ARRIVE_EVENT, entry.getValue().getUuid(),
                    entry.getValue().getName());
        }
    }

    @Override
    public long getNextExpiryTime() {
        return VisitRepository.nextCloseTime(getRepository().getIBeaconVisits());
    }

    @Override
    public void closeExpired() {
        VisitRepository repository = getRepository();
        List<InternalBeaconFenceVisit> closed = repository.closeExpired(repository.getIBeaconVisits(), now());
        for (InternalBeaconFenceVisit visit : closed) {
            log.logObject("iBeacon visit of place {} closed", visit.getPlaceId());
            visit.setDepartureDate(now());
            VisitProcessor.reportVisit(visit, GeofenceEvent.Type.DEPART_EVENT, null, null);
        }
        if (!closed.isEmpty() && visitListener != null) {
            visitListener.onVisitEnd();
        }
    }
}
