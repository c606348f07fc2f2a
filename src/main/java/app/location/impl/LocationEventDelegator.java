/*
 * Turns a place event from the checker chain into an organization place event and a geofence
 * event. It stores the first in the processor's cache and hands the second to each registered
 * listener. Events whose place is not an OrganizationPlace are only logged. The processor must be
 * an OrganizationPlaceEventProcessorImpl, because its cache, notifier and logger are read
 * directly. A listener that throws is logged, and the remaining listeners are still called.
 */
package app.location.impl;

import app.location2.PlaceEvent;
import app.location2.PlaceEventOrganization;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.place.event.GeofenceEvent;
import app.place.event.OrganizationPlaceEventCache;
import app.place.event.OrganizationPlaceEventListener;
import app.place.event.OrganizationPlaceEventProcessor;
import app.place.event.OrganizationPlaceEventProcessorImpl;
import com.qsl.faar.protocol.BasePlace;
import com.qsl.faar.protocol.OrganizationPlace;
import com.qsl.faar.protocol.OrganizationPlaceEvent;
import lombok.AllArgsConstructor;

import java.util.Iterator;

@AllArgsConstructor
public class LocationEventDelegator {

    public static final PrivateLogger LOG = RuntimeUtils.getPrivateLogger(LocationEventDelegator.class);

    /**
     * Used only through a cast to OrganizationPlaceEventProcessorImpl, so any other implementation
     * makes handleLocationEvent throw ClassCastException for organization places.
     */
    public final OrganizationPlaceEventProcessor processor;

    public void handleLocationEvent(PlaceEvent locationEvent) {
        LOG.logArgs(String.format("Location Event : %s", locationEvent.toString()));
        // Any other kind of place produces no stored event and no listener call.
        if(locationEvent.place instanceof OrganizationPlace) {
            OrganizationPlace organizationPlace = (OrganizationPlace) locationEvent.place;
            PlaceEventOrganization eventOrganization = new PlaceEventOrganization();
            eventOrganization.organizationId = organizationPlace.getOrganizationId();
            eventOrganization.type = locationEvent.type;
            eventOrganization.place = organizationPlace;
            eventOrganization.timestamp = locationEvent.timestamp;
            eventOrganization.latitude = locationEvent.latitude;
            eventOrganization.longitude = locationEvent.longitude;

            // The cast happens only after the instanceof check, so events for other places never
            // reach it.
            OrganizationPlaceEventProcessorImpl processorImpl = (OrganizationPlaceEventProcessorImpl) processor;
            BasePlace place = eventOrganization.place;
            Long placeId = place.getId();
            OrganizationPlaceEvent placeEvent = new OrganizationPlaceEvent();
            placeEvent.setOrganizationId(eventOrganization.organizationId);
            placeEvent.setPlaceId(placeId);
            placeEvent.setTime(eventOrganization.timestamp);
            // The enum constant's name becomes the stored type. For example, a type named AT is
            // stored as "AT" and later mapped to ARRIVE_EVENT.
            placeEvent.setType(eventOrganization.type.name());

            // map the stored event to the event handed to listeners
            GeofenceEvent geofenceEvent = new GeofenceEvent();
            // the organization id is read but not kept on the geofence event
            placeEvent.getOrganizationId();
            geofenceEvent.placeId = placeEvent.getPlaceId();
            geofenceEvent.time = placeEvent.getTime();
            // Any stored type other than "AT" or "LEFT" leaves the geofence event's type unset.
            if ("AT".equals(placeEvent.getType())) {
                geofenceEvent.type = GeofenceEvent.Type.ARRIVE_EVENT;
            } else if ("LEFT".equals(placeEvent.getType())) {
                geofenceEvent.type = GeofenceEvent.Type.DEPART_EVENT;
            }
            geofenceEvent.placeUuid = place.getUuid();
            geofenceEvent.latitude = eventOrganization.latitude;
            geofenceEvent.longitude = eventOrganization.longitude;
            // When the place has a circle, its uuid is used even if a polygon is also present.
            if (place.getGeoFenceCircle() != null) {
                geofenceEvent.geofenceUuid = place.getGeoFenceCircle().getUuid();
            } else {
                geofenceEvent.geofenceUuid = place.getGeoFencePolygon().getUuid();
            }

            OrganizationPlaceEventCache cache = processorImpl.cache;
            // The event is stored under the key the cache derives from it, and this happens before
            // any listener is called.
            cache.getStore().put(cache.cacheKey(placeEvent), placeEvent);

            Iterator<?> iterator = processorImpl.notifier.iterator();
            while (iterator.hasNext()) {
                OrganizationPlaceEventListener listener = (OrganizationPlaceEventListener) iterator.next();
                // Each listener gets its own try block, so one failing listener does not stop the
                // others from receiving the event.
                try {
                    listener.onGeofenceEvent(geofenceEvent);
                } catch (Exception e) {
                    OrganizationPlaceEventProcessorImpl.logger.error("GeofenceEventListener failed", e);
                }
            }
        }
    }
}
