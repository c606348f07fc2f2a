/*
 * Turns geofence, beacon, place and communication events into ClientEvent records. Each record
 * gets a type name, latitude and longitude as strings, and an attribute map keyed by the names of
 * enum constants. The report methods build a record and hand it straight to the sink;
 * reportPlaceEvent gets its record from buildPlaceEvent. buildCommunicationEvent only builds and
 * returns its record, and it is the one builder that reads the location client, taking the
 * device's current position instead of one carried by the event.
 */
package analytics;

import app.analytics.upload.EventLogProcessorImpl;
import app.analytics.upload.EventProcessor;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.place.event.EventMapper;
import app.place.event.EventMapper.GeofenceEventType;
import proximity.location.ReceiversLocation;
import proximity.location.android.AndroidLocationClientFacade;

import com.ralrelix.internal.communication.InternalCommunication;
import com.ralrelix.internal.location.services.InternalPlaceEvent;
import com.ralrelix.internal.places.InternalPlace;
import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;
import com.ralrelix.proximity.impl.InternalBeaconFenceVisit;
import com.qsl.faar.protocol.PlaceEventType;
import com.qsl.faar.protocol.UserContextEventType;
import com.qsl.faar.protocol.analytics.AttributeType.CONTENT;
import com.qsl.faar.protocol.analytics.AttributeType.V2_EVENTS;
import com.qsl.faar.protocol.analytics.ClientEvent;
import com.qsl.faar.protocol.analytics.EventType;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsProcessor  {
    public static final PrivateLogger LOG = RuntimeUtils.getPrivateLogger(AnalyticsProcessor.class);

    /**
     * Every report method casts this to EventLogProcessorImpl before calling process, so any other
     * EventProcessor implementation fails with a ClassCastException at report time.
     */
    public EventProcessor sink;

    /**
     * Read only by buildCommunicationEvent, which asks it for the current location.
     */
    public AndroidLocationClientFacade locationClient;

    public AnalyticsProcessor(EventProcessor sink,
                              AndroidLocationClientFacade locationClient) {
        this.sink = sink;
        this.locationClient = locationClient;
    }

    /**
     * Records a geofence crossing. The event supplies fence, place id, coordinates and timestamp,
     * while the place supplies the name and visit id.
     */
    public void reportGeofenceVisit(EventMapper ev, InternalPlace place) {
        ClientEvent e = new ClientEvent();
        e.setType(EventType.V2_EVENTS.GEOFENCE.name());
        e.setLatitude(String.valueOf(ev.getLatitude()));
        e.setLongitude(String.valueOf(ev.getLongitude()));

        Map<String, String> attributes = new HashMap<String, String>();
        // Arrive maps to AT and depart maps to LEFT; any other geofence event type stores a null
        // EVENT_TYPE value.
        attributes.put(V2_EVENTS.EVENT_TYPE.name(),
                (GeofenceEventType.ARRIVE_EVENT == ev.eventType ?
                        PlaceEventType.AT.name() : (GeofenceEventType.DEPART_EVENT == ev
                        .eventType ? PlaceEventType.LEFT.name() : null)));
        attributes.put(V2_EVENTS.FENCE_ID.name(), ev.getFenceId());
        attributes.put(V2_EVENTS.PLACE_ID.name(), ev.placeId);
        attributes.put(V2_EVENTS.PLACE_NAME.name(), place.getName());

        // The single timestamp goes under AT_TIME for an arrival or LEFT_TIME for a departure, so
        // a record carries at most one of the two.
        if(GeofenceEventType.ARRIVE_EVENT == ev.getEventType()) {
            attributes.put(V2_EVENTS.AT_TIME.name(), String.valueOf(ev.getTimestamp()));
        }
        if(GeofenceEventType.DEPART_EVENT == ev.getEventType()) {
            attributes.put(V2_EVENTS.LEFT_TIME.name(), String.valueOf(ev.getTimestamp()));
        }
        attributes.put(V2_EVENTS.VISIT_ID.name(), place.getVisitID());

        e.setAttributes(attributes);

        ((EventLogProcessorImpl)sink).process(e);
    }

    /**
     * Records a beacon visit, with the transmitter identifier used as FENCE_ID and a fixed beacon
     * type constant. The visit id comes from the visit, not from the place.
     */
    public void reportBeaconVisit(InternalBeaconFenceVisit ev, InternalPlace place) {
        ClientEvent e = new ClientEvent();
        e.setType(EventType.V2_EVENTS.BEACON.name());
        e.setLatitude(String.valueOf(ev.getLatitude()));
        e.setLongitude(String.valueOf(ev.getLongitude()));

        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put(V2_EVENTS.BEACON_TYPE.name(), BeaconTypeDetector.BeaconType.GIMBAL.name());
        String arrivalTimeStr = String.valueOf(ev.getArrivalDate());
        String eventTypeStr;
        attributes.put(V2_EVENTS.AT_TIME.name(), arrivalTimeStr);
        // A missing departure date means the visit is still open, so it is reported as AT with the
        // arrival RSSI. Otherwise it is reported as LEFT with the departure time, and no RSSI is
        // added.
        if(ev.getDepartureDate() == null) {
            eventTypeStr = PlaceEventType.AT.name();
            attributes.put(V2_EVENTS.AT_TIME.name(), arrivalTimeStr);
            attributes.put(V2_EVENTS.BEACON_ACTUAL_RSSI.name(), String.valueOf(ev.getArrivalRSSI()));
        } else {
            String leftAtTime = String.valueOf(ev.getDepartureDate());
            attributes.put(V2_EVENTS.LEFT_TIME.name(), leftAtTime);
            eventTypeStr = PlaceEventType.LEFT.name();
        }
        attributes.put(V2_EVENTS.EVENT_TYPE.name(), eventTypeStr);
        attributes.put(V2_EVENTS.FENCE_ID.name(), ev.getTransmitterIdentifier());
        attributes.put(V2_EVENTS.PLACE_ID.name(), place.getUuid());
        attributes.put(V2_EVENTS.PLACE_NAME.name(), place.getName());
        attributes.put(V2_EVENTS.VISIT_ID.name(), ev.getVisitId());


        e.setAttributes(attributes);

        ((EventLogProcessorImpl)sink).process(e);

    }

    /**
     * A place with no domain is sent under the PLACE type and any domain under a separate place
     * type, so the domain decides which stream receives the event.
     */
    public void reportPlaceEvent(InternalPlaceEvent ev) {
        if( ev.getInternalPlace().getDomain() == null) {
            ClientEvent e = buildPlaceEvent(ev, EventType.V2_EVENTS.PLACE.name());
            ((EventLogProcessorImpl)sink).process(e);
        } else {
            ClientEvent e = buildPlaceEvent(ev, EventType.V2_EVENTS.GIMBAL_PLACE.name());
            ((EventLogProcessorImpl)sink).process(e);
        }
    }

    /**
     * Arrival time is always included. Departure time is added only for DEPART_EVENT, so an
     * arrival record has AT_TIME alone.
     */
    public final ClientEvent buildPlaceEvent(InternalPlaceEvent ev, String eventType) {
        ClientEvent e = new ClientEvent();
        e.setType(eventType);
        e.setLatitude(String.valueOf(ev.getLatitude()));
        e.setLongitude(String.valueOf(ev.getLongitude()));

        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put(V2_EVENTS.EVENT_TYPE.name(), ev.getEventTypeAsString());
        attributes.put(V2_EVENTS.FENCE_TYPE.name(), ev.getFenceTypeAsString());
        attributes.put(V2_EVENTS.FENCE_ID.name(), ev.getFenceId());
        attributes.put(V2_EVENTS.PLACE_ID.name(), ev.getPlaceUuid());
        attributes.put(V2_EVENTS.PLACE_NAME.name(), ev.getInternalPlace().getName());
        attributes.put(V2_EVENTS.AT_TIME.name(), String.valueOf(ev.getArrivalTimeMillis()));
        if(InternalPlaceEvent.InternalPlaceEventType.DEPART_EVENT == ev.getEventType()) {
            attributes.put(V2_EVENTS.LEFT_TIME.name(), String.valueOf(ev.getDepartureTimeMillis()));
        }
        attributes.put(V2_EVENTS.VISIT_ID.name(), ev.getInternalPlace().getVisitID());
        // DOMAIN is written only when present, which keeps the map free of a null domain entry.
        if( ev.getInternalPlace().getDomain() != null ) {
            attributes.put(V2_EVENTS.DOMAIN.name(),ev.getInternalPlace().getDomain());
        }
        e.setAttributes(attributes);
        return e;
    }

    /**
     * The status string becomes the event type. The content id and trigger type are always set,
     * and trigger details are added only for place-triggered content.
     */
    public final ClientEvent buildCommunicationEvent(
            InternalCommunication ev, String status) {
        ReceiversLocation currentLocation = locationClient.currentLocation();

        ClientEvent e = new ClientEvent();
        e.setType(status);
        // With no current location, latitude and longitude are left unset rather than filled with
        // placeholder values.
        if (currentLocation == null) {
        } else {
            e.setLatitude(String.valueOf(currentLocation.getLatitude()));
            e.setLongitude(String.valueOf(currentLocation.getLongitude()));
        }

        Map<String, String> attributes = new HashMap<String, String>();
        UserContextEventType userContextEventType = toUserContextEventType(ev.getType());
        // A null or unrecognised communication type falls back to PLACE, so the place trigger
        // attributes are then written as well.
        if (userContextEventType == null) {
            userContextEventType = UserContextEventType.PLACE;
        }
        attributes.put(CONTENT.CONTENT_ID.name(), ev.getIdentifier());
        attributes.put(CONTENT.TRIGGER_TYPE.name(), userContextEventType.name());

        // Only place triggers carry a trigger id, place event type and visit id; TIME and PUSH
        // records hold just the content id and trigger type.
        if (userContextEventType == UserContextEventType.PLACE) {
            attributes.put(CONTENT.TRIGGER_ID.name(), ev.getTriggeringPlaceIdentifier());
            attributes.put(CONTENT.PLACE_EVENT_TYPE.name(), ev.getTriggeringPlaceEventType());
            attributes.put(V2_EVENTS.VISIT_ID.name(), ev.getVisitID());
        }
        e.setAttributes(attributes);

        return e;
    }

    /**
     * Returns null for a null type and for any ordinal above 3, and the caller treats both cases
     * as PLACE.
     */
    public static UserContextEventType toUserContextEventType(
            InternalCommunication.CommunicationType type) {
        if (type == null) {
            return null;
        }

        // mapped by the declaration order of the communication types
        switch (type.ordinal()) {
            // Ordinals 0 and 1 both yield PLACE, 2 yields TIME and 3 yields PUSH. Reordering or
            // inserting enum constants silently changes this mapping.
            case 0:
            case 1:
                return UserContextEventType.PLACE;
            case 2:
                return UserContextEventType.TIME;
            case 3:
                return UserContextEventType.PUSH;
            default:
                return null;
        }
    }

}
