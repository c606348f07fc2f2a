/*
 * Converts a fix into place events by having the LocationEventSource collect them into a fresh
 * list, then passes each event to the delegator set through setPlaceListener. feedFix does this
 * for a supplied fix, and stop does the same for the store's last location, which makes stop a
 * re-evaluation trigger. setPlaceListener must be called before either method, since delegator
 * starts out null. The subscription is only stored and returned.
 */
package location.playservices;

import app.location.impl.LocationEventDelegator;

import app.location.impl.LocationEventSource;

import app.location.store.GeofenceStore;

import app.location2.Fix;

import app.location2.Notification2;

import app.location2.PlaceEvent;

import app.location2.PlaceMonitor;

import app.pickup.RuntimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns fixes into place events through the event source and dispatches
 * them to the place listener.
 *
 */
public class PlayServicesLocationMonitor implements PlaceMonitor {

    static {
        // the class logger is looked up but not kept
        RuntimeUtils.getPrivateLogger(PlayServicesLocationMonitor.class);
    }

    public LocationEventDelegator delegator;
    public LocationEventSource source;
    public GeofenceStore store;
    public Notification2 listener;

    public PlayServicesLocationMonitor(
            LocationEventSource source,
            GeofenceStore store) {
        this.source = source;
        this.store = store;
    }

    @Override
    public void subscribe(Notification2 listener) {
        this.listener = listener;
    }


    @Override
    public void setPlaceListener(LocationEventDelegator delegator) {
        this.delegator = delegator;
    }



    @Override
    public void feedFix(Fix fix) {
        List<PlaceEvent> events = createEvents(fix);
        for(PlaceEvent e : events) {
            delegator.handleLocationEvent(e);
        }
    }

    public final List<PlaceEvent> createEvents(Fix fix) {
        List<PlaceEvent> events = new ArrayList<>();
        // The source appends to the list it is given; if it adds nothing, the callers dispatch
        // nothing.
        source.collectEvents(events, fix);
        return events;
    }

    @Override
    public void start() {
        // nothing to start
    }

    @Override
    public void stop() {
        // If no fix has been stored yet, there is nothing to replay and no events are dispatched.
        Fix fix = store.getLastLocation();
        if (fix != null) {
            for(PlaceEvent e : createEvents(fix)) {
                delegator.handleLocationEvent(e);
            }
        }
    }

    @Override
    public Notification2 getSubscription() {
        return listener;
    }

}
