/*
 * Turns each location update into arrival and departure events for stored pickups. accept walks
 * every pickup from the repository. For one not yet arrived, it calls findNearbyPlace with a 5 m
 * threshold and notifies listeners of arrival on a match. For an arrived one, it uses 10 m and
 * notifies departure when nothing matches. findNearbyPlace tests only the pickup's own place,
 * looked up by its UUID, through a delegator that combines circle and polygon geofence checks.
 */
package app.pickup;

import android.location.Location;

import app.location2.Fix;
import app.location.distance.AndroidDistanceCalculator;
import app.location.distance.PlaceProximityCalculatorCircle;
import app.location.distance.PlaceProximityCalculatorDelegator;
import app.location.distance.PlaceProximityCalculatorPolygon;
import app.logging.PrivateLogger;
import app.store.ListenerList;

import com.ralrelix.internal.orders.InternalPickup;
import com.ralrelix.internal.orders.PickupPlace;
import com.qsl.faar.protocol.BasePlace;

import java.util.Collections;

public class ThresholdPickupPlaceDetector implements PickupLocationListener {
    public static final PrivateLogger LOGGER = RuntimeUtils.getPrivateLogger(ThresholdPickupPlaceDetector.class);

    public final PlaceProximityCalculatorDelegator distanceCalculator;
    public final PickupPlaceRepository placeStore;
    public final ListenerList<PickupListener> listeners;
    public final PickupRepository pickupRepository;
    public static transient boolean[] executionFlags = new boolean[18];

    public static boolean[] $jacocoInit() {
        return executionFlags;
    }

    public ThresholdPickupPlaceDetector(PickupRepository pickupRepository, PickupPlaceRepository placeStore) {

        this.pickupRepository = pickupRepository;
        this.placeStore = placeStore;
        // Starts empty, so events from accept reach only listeners added to this list afterwards.
        this.listeners = new ListenerList<PickupListener>();

        final AndroidDistanceCalculator standardDistanceCalculator = new AndroidDistanceCalculator();

        final PlaceProximityCalculatorCircle locationTriggeredCriteria =
                new PlaceProximityCalculatorCircle(standardDistanceCalculator);

        final PlaceProximityCalculatorPolygon polygonTriggeredCriteria =
                new PlaceProximityCalculatorPolygon(standardDistanceCalculator);

        distanceCalculator = new PlaceProximityCalculatorDelegator(locationTriggeredCriteria, polygonTriggeredCriteria);

    }

    @Override
    public void accept(final Location locationUpdate) {

        final Location locationChange = locationUpdate;

        // The method reference is cast to Iterable, so all() must return an Iterator of pickups,
        // and the loop calls it once per update.
        for (final InternalPickup pickup : (Iterable<InternalPickup>) pickupRepository::all) {

            if (pickup.isArrived()) {

                // The wider departure radius gives hysteresis: a fix 7 m from the place neither
                // marks a waiting pickup as arrived (7 is not below 5) nor an arrived one as
                // departed (7 is below 10).
                final float thresholdInMeters = 10f;

                final PickupPlace matchingPlace = findNearbyPlace(pickup, locationChange, thresholdInMeters);

                // A null result also covers a pickup whose place is missing from the store, which
                // is then reported as a departure.
                if (matchingPlace == null) {
                    // Notify pickup listeners of departure
                    LOGGER.logObject("Notifying InternalPickupEventListener(s) of {} departure", pickup.getPickupUuid());
                    for (final PickupListener listener : listeners) {
                        listener.onDeparted(pickup, locationChange);
                    }
                }

            } else { // Pickup is not known to be 'arrived"

                final float thresholdInMeters = 5f;

                final PickupPlace matchingPlace = findNearbyPlace(pickup, locationChange, thresholdInMeters);

                // Each listener receives the same fix and the matched place; nothing here changes
                // the pickup's own state.
                if (matchingPlace != null) {
                    // Notify pickup listeners of arrival
                    LOGGER.logTwoObjects("Notifying InternalPickupEventListener(s) of {} arrival at {}", pickup.getPickupUuid(), matchingPlace.getName());
                    for (final PickupListener listener : listeners) {
                        listener.onArrived(pickup, locationChange, matchingPlace);
                    }
                }
            }
        }
    }

    /**
     * Returns the pickup's stored place if the fix lies inside its geofence or closer than the
     * threshold, otherwise null.
     */
    public final PickupPlace findNearbyPlace(final InternalPickup pickup, final Location locationChange, final float thresholdInMeters) {
        final PickupPlace matchingPlace = null;

        final Fix logLocation = new Fix(locationChange);

        // The only candidate is the pickup's own place, if it is stored
        final PickupPlace storedPlace = (PickupPlace) placeStore.find(pickup.getPlaceUuid());
        final Iterable<PickupPlace> candidatePlaces;
        if (storedPlace != null) {
            candidatePlaces = Collections.singleton(storedPlace);
        } else {
            candidatePlaces = Collections.emptyList();
        }

        for (PickupPlace place : candidatePlaces) {

            // Only the geofence circle and polygon are copied into a BasePlace, the type the
            // proximity calculator is given.
            final BasePlace placeAsBasePlace = new BasePlace();
            placeAsBasePlace.setGeoFenceCircle(place.getGeoFenceCircle());
            placeAsBasePlace.setGeoFencePolygon(place.getGeoFencePolygon());

            // The comparison is strict: with a 5 m threshold, a distance of exactly 5 m does not
            // match unless the fix is inside the geofence.
            if (distanceCalculator.isInside(placeAsBasePlace, logLocation) ||
                    distanceCalculator.distanceTo(placeAsBasePlace, logLocation) < thresholdInMeters) {

                if (LOGGER.isActive()) {
                    pickup.getPickupUuid();
                    place.getName();
                }

                return place;
            }
        }

        // Still null here, reached when the place is not stored or the fix is outside it and at
        // least the threshold away.
        return matchingPlace;
    }

}
