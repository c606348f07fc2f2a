package location.places.fetch;

import app.context.SupportUtils;
import app.logging.PrivateLogger;
import app.organization.OrganizationPlaceCache;
import app.pickup.RuntimeUtils;
import app.place.event.GeofenceEvent;
import app.place.event.OrganizationPlaceEventListener;
import app.sdk.internal.places.monitoring.PlaceEventListener;
import app.store.ListenerList;

import com.qsl.faar.protocol.OrganizationPlace;
import com.ralrelix.internal.location.services.InternalPlaceEvent;
import com.ralrelix.internal.places.InternalPlace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Turns the organization's geofence and beacon fence events into visits: the first arrival at a
 * place opens a visit, the departure from its last open fence closes the visit. Each opened or
 * closed visit goes as an InternalPlaceEvent to the SDK's place listeners and to the app's place
 * event listeners. The places being visited are the current places.
 */
public class ListenerRegistry implements OrganizationPlaceEventListener {

    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(ListenerRegistry.class);

    public final OrganizationPlaceCache placeCache;
    public final ListenerList<PlaceListener> placeListeners = new ListenerList<PlaceListener>();
    public final ListenerList<PlaceEventListener> eventListeners = new ListenerList<PlaceEventListener>();
    /**
     * Open visits by place id, in arrival order.
     */
    public final Map<Long, InternalPlace> currentPlaces = new LinkedHashMap<Long, InternalPlace>();

    public ListenerRegistry(OrganizationPlaceCache placeCache) {
        this.placeCache = placeCache;
    }

    public void register(PlaceListener listener) {
        placeListeners.addListener(listener);
    }

    public void addListener(PlaceEventListener listener) {
        eventListeners.addListener(listener);
    }

    public void removeListener(PlaceEventListener listener) {
        eventListeners.removeListener(listener);
    }

    /**
     * A snapshot of the places being visited.
     */
    public synchronized Iterator<InternalPlace> getCurrentPlaces() {
        return new ArrayList<InternalPlace>(currentPlaces.values()).iterator();
    }

    /**
     * Open fences (geofence or beacon fence ids) by place id: a place stays current while any is open.
     */
    public final Map<Long, Set<String>> openFences = new HashMap<Long, Set<String>>();

    @Override
    public void onGeofenceEvent(GeofenceEvent event) {
        onFenceEvent(event, InternalPlaceEvent.InternalPlaceEventFenceType.GEOFENCE, null);
    }

    /**
     * A fence of a place opened or closed (the event's geofenceUuid names it). The place arrives with
     * the first of its fences to open and departs with the last to close, so a place current both by
     * geofence and by beacon arrives once; any other event changes nothing. The place's name comes
     * from the place cache, else the given one. Returns the place (the one left, on its departure), or
     * null when the event is about a place that is not current.
     */
    public InternalPlace onFenceEvent(GeofenceEvent event, InternalPlaceEvent.InternalPlaceEventFenceType fenceType, String name) {
        InternalPlaceEvent placeEvent;
        InternalPlace place;
        synchronized (this) {
            place = currentPlaces.get(event.placeId);
            Set<String> fences = openFences.get(event.placeId);
            if (event.type == GeofenceEvent.Type.ARRIVE_EVENT && place == null) {
                place = new InternalPlace();
                place.setId(event.placeId);
                place.setUuid(event.placeUuid);
                OrganizationPlace organizationPlace = placeCache.getStore().get(String.valueOf(event.placeId));
                place.setName(organizationPlace != null ? organizationPlace.getName() : name);
                place.setEntryTimeMillis(event.time);
                place.setVisitID(UUID.randomUUID().toString());
                currentPlaces.put(event.placeId, place);
                openFences.put(event.placeId, new HashSet<String>(Collections.singleton(event.geofenceUuid)));
                placeEvent = SupportUtils.createArrivalEventWithFence(place, fenceType,
                        event.geofenceUuid, event.latitude, event.longitude);
            } else if (event.type == GeofenceEvent.Type.DEPART_EVENT && place != null
                    && fences.remove(event.geofenceUuid) && fences.isEmpty()) {
                currentPlaces.remove(event.placeId);
                openFences.remove(event.placeId);
                place.setExitTimeMillis(event.time);
                placeEvent = SupportUtils.createDepartureEvent(place, fenceType,
                        event.geofenceUuid, event.latitude, event.longitude);
            } else {
                if (event.type == GeofenceEvent.Type.ARRIVE_EVENT) {
                    fences.add(event.geofenceUuid);
                }
                logger.logArgs("Ignoring {} for place {}", event.type, event.placeId);
                return place;
            }
        }
        boolean arrival = placeEvent.getEventType() == InternalPlaceEvent.InternalPlaceEventType.ARRIVE_EVENT;
        for (PlaceListener listener : placeListeners) {
            if (arrival) {
                listener.onPlaceArrival(placeEvent);
            } else {
                listener.onPlaceDeparture(placeEvent);
            }
        }
        for (PlaceEventListener listener : eventListeners) {
            if (arrival) {
                listener.onPlaceEnter(placeEvent);
            } else {
                listener.onPlaceExit(placeEvent);
            }
        }
        return place;
    }
}
