package app.location.impl;

import app.location.distance.PlaceProximityCalculatorDelegator;
import app.location.store.GeofenceStore;
import app.location2.Fix;
import app.location2.PlaceEvent;
import app.logging.PrivateLogger;
import app.organization.PlaceList;
import app.organization.PlaceMarker;
import app.organization.PlacesCallback;
import app.pickup.RuntimeUtils;
import app.store.ConfigStore;
import app.util.TimeProvider;
import app.util2.PermissionRequester;

import com.qsl.faar.protocol.OrganizationPlace;
import com.qsl.faar.protocol.PlaceEventType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Turns fixes into place events for the organization's places: an arrival (AT) when a fix first
 * puts the device at a place, a departure (LEFT) when a later fix is outside it.
 */
public class LocationEventSource implements PlacesCallback {
    public static final PrivateLogger LOG = RuntimeUtils.getPrivateLogger(LocationEventSource.class);

    public final LocationFilter filter;
    public final GeofenceStore store;
    public final LocationSettingsChecker checker;
    public final TimeProvider timeProvider;
    public final PlaceProximityCalculatorDelegator proximityCalculator;
    public final PlaceMarker placeMarker;
    public final PermissionRequester requester;
    public final ConfigStore configStore;
    /**
     * Ids of the places the device is at.
     */
    public final Set<Long> currentPlaces = new HashSet<>();

    public LocationEventSource(LocationFilter filter, GeofenceStore store, LocationSettingsChecker checker,
                               TimeProvider timeProvider, PlaceProximityCalculatorDelegator proximityCalculator,
                               PlaceMarker placeMarker, PermissionRequester requester, ConfigStore configStore) {
        this.filter = filter;
        this.store = store;
        this.checker = checker;
        this.timeProvider = timeProvider;
        this.proximityCalculator = proximityCalculator;
        this.placeMarker = placeMarker;
        this.requester = requester;
        this.configStore = configStore;
    }

    /**
     * Adds the events the fix gives to the list; none while location is off or not permitted.
     */
    public synchronized void collectEvents(List<PlaceEvent> events, Fix fix) {
        if (!checker.isLocationEnabled() || !requester.requestLocationPermission()) {
            LOG.logArgs("Location off or not permitted, fix ignored");
            return;
        }
        for (OrganizationPlace place : ((PlaceList) placeMarker).getPlaces()) {
            if (currentPlaces.contains(place.getId())) {
                if (!proximityCalculator.isInside(place, fix)) {
                    currentPlaces.remove(place.getId());
                    events.add(new PlaceEvent(place, PlaceEventType.LEFT, timeProvider.getCurrentTimeMillis(), fix));
                }
            } else if (filter.isArrival(place, fix)) {
                currentPlaces.add(place.getId());
                events.add(new PlaceEvent(place, PlaceEventType.AT, timeProvider.getCurrentTimeMillis(), fix));
            }
        }
    }

    /**
     * Forgets the places that are no longer the organization's.
     */
    @Override
    public synchronized void onPlacesChanged(List<OrganizationPlace> places) {
        Set<Long> ids = new HashSet<>();
        for (OrganizationPlace place : places) {
            ids.add(place.getId());
        }
        currentPlaces.retainAll(ids);
    }
}
