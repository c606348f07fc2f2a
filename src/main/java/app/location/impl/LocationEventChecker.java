/*
 * Turns each usable fix into arrival and departure events for the organization's places, tracking
 * which places the device is inside in insidePlaceIds. A cycle calls handleEvents, which skips the
 * fix in power save mode and otherwise takes the fix the store returns. A fix that arrives without
 * being asked for comes through handleFix, where the store first screens it and notifies its
 * listeners. Both paths end in detect, which compares each place with the tracked set.
 * onPlacesChanged prunes that set, and both methods lock the instance, so a place change never
 * interleaves with a detection pass.
 */
package app.location.impl;

import app.location.distance.PlaceProximityCalculatorDelegator;
import app.location.params.BudgetContext;
import app.location.store.GeofenceStore;
import app.location2.Fix;
import app.location2.PlaceEvent;
import app.location2.PlaceEventHandler;
import app.logging.PrivateLogger;
import app.organization.PlaceList;
import app.organization.PlaceMarker;
import app.organization.PlacesCallback;
import app.pickup.RuntimeUtils;
import app.store.ConfigStore;
import app.util.TimeProvider;
import app.util2.AndroidFeatures;

import com.qsl.faar.protocol.OrganizationPlace;
import com.qsl.faar.protocol.PlaceEventType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Turns fixes into place events: an arrival (AT) when a fix first falls inside one of the
 * organization's places, a departure (LEFT) when a later fix is clearly outside it. As the last
 * link of the chain it acquires a fix from the current-location store.
 */
public class LocationEventChecker implements PlaceEventHandler, PlacesCallback {
    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(LocationEventChecker.class);

    public final PlaceProximityChecker proximityChecker;
    public final GeofenceStore store;
    public final SystemStateMonitor systemState;
    public final TimeProvider clock;
    public final PlaceMarker placeMarker;
    /**
     * Ids of the places the device is in.
     */
    public final Set<Long> insidePlaceIds = new HashSet<Long>();

    public LocationEventChecker(PlaceProximityChecker proximityChecker, GeofenceStore store, SystemStateMonitor systemState,
                                TimeProvider clock, PlaceProximityCalculatorDelegator calculator, PlaceMarker placeMarker,
                                AndroidFeatures androidFeatures, ConfigStore configStore) {
        this.proximityChecker = proximityChecker;
        this.store = store;
        this.systemState = systemState;
        this.clock = clock;
        this.placeMarker = placeMarker;
    }

    public boolean hasPlaces() {
        // The cast requires the injected PlaceMarker to be a PlaceList; detect and hasPlaces both
        // rely on it.
        return !((PlaceList) placeMarker).getPlaces().isEmpty();
    }

    @Override
    public void attach(BudgetContext context) {
    }

    @Override
    public void detach(BudgetContext context) {
    }

    @Override
    public boolean handleEvents(BudgetContext context, List<PlaceEvent> events) {
        // Returning true here lets the cycle go on as usual; only this cycle's fix and its events
        // are skipped.
        if (systemState.isPowerSaveMode()) {
            logger.logArgs("Power save mode, no fix this cycle");
            return true;
        }
        // With GeofenceStoreImpl this can block for up to the budget's timeout while a fix is
        // acquired, then falls back to the previous fix; null means no fix has ever been accepted.
        Fix fix = store.getLastLocation();
        if (fix != null) {
            detect(events, fix);
        }
        return true;
    }

    /**
     * A fix that came without being asked for (a passive fix).
     */
    public void handleFix(List<PlaceEvent> events, Fix fix) {
        // A null result means the fix was rejected, for example for accuracy of 10000 m or worse
        // in GeofenceStoreImpl, and listeners were not told.
        if (store.filterLocation(fix) != null) {
            detect(events, fix);
        }
    }

    public synchronized void detect(List<PlaceEvent> events, Fix fix) {
        // One timestamp is shared by every event this fix produces.
        Long now = clock.getCurrentTimeMillis();
        for (OrganizationPlace place : ((PlaceList) placeMarker).getPlaces()) {
            Long id = place.getId();
            // Entry needs only isInside, while exit needs isOutside's margin. A fix 40 m past the
            // fence with 50 m accuracy therefore yields no LEFT event, and the place stays
            // tracked.
            if (!insidePlaceIds.contains(id) && proximityChecker.isInside(place, fix)) {
                insidePlaceIds.add(id);
                events.add(new PlaceEvent(place, PlaceEventType.AT, now, fix));
            } else if (insidePlaceIds.contains(id) && proximityChecker.isOutside(place, fix)) {
                insidePlaceIds.remove(id);
                events.add(new PlaceEvent(place, PlaceEventType.LEFT, now, fix));
            }
        }
    }

    /**
     * Forgets the places that are gone.
     */
    @Override
    public synchronized void onPlacesChanged(List<OrganizationPlace> places) {
        Set<Long> ids = new HashSet<Long>();
        for (OrganizationPlace place : places) {
            ids.add(place.getId());
        }
        // Places that were dropped leave the set without a LEFT event; if such a place returns
        // later, the next fix inside it yields a fresh AT.
        insidePlaceIds.retainAll(ids);
    }
}
