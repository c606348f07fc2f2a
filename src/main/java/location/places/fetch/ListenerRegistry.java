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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Turns the organization's geofence events into visits: the first arrival at a place opens a
 * visit, the departure from it closes the visit. Each opened or closed visit goes as an
 * InternalPlaceEvent to the SDK's place listeners and to the app's place event listeners. The
 * places being visited are the current places.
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
     * An arrival at a place already visited, or a departure from one not visited, changes nothing.
     */
    @Override
    public void onGeofenceEvent(GeofenceEvent event) {
        InternalPlaceEvent placeEvent;
        synchronized (this) {
            if (event.type == GeofenceEvent.Type.ARRIVE_EVENT && !currentPlaces.containsKey(event.placeId)) {
                InternalPlace place = new InternalPlace();
                place.setId(event.placeId);
                place.setUuid(event.placeUuid);
                OrganizationPlace organizationPlace = placeCache.getStore().get(String.valueOf(event.placeId));
                if (organizationPlace != null) {
                    place.setName(organizationPlace.getName());
                }
                place.setEntryTimeMillis(event.time);
                place.setVisitID(UUID.randomUUID().toString());
                currentPlaces.put(event.placeId, place);
                placeEvent = SupportUtils.createArrivalEventWithFence(place, InternalPlaceEvent.InternalPlaceEventFenceType.GEOFENCE,
                        event.geofenceUuid, event.latitude, event.longitude);
            } else if (event.type == GeofenceEvent.Type.DEPART_EVENT && currentPlaces.containsKey(event.placeId)) {
                InternalPlace place = currentPlaces.remove(event.placeId);
                place.setExitTimeMillis(event.time);
                placeEvent = SupportUtils.createDepartureEvent(place, InternalPlaceEvent.InternalPlaceEventFenceType.GEOFENCE,
                        event.geofenceUuid, event.latitude, event.longitude);
            } else {
                logger.logArgs("Ignoring {} for place {}", event.type, event.placeId);
                return;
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
    }
}
