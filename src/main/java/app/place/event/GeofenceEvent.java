package app.place.event;

/**
 * An arrival at or a departure from one of the organization's places, as its geofence saw it.
 * Filled field by field from the stored organization place event.
 */
public class GeofenceEvent {

    public enum Type {
        ARRIVE_EVENT,
        DEPART_EVENT
    }

    public Long placeId;
    public String placeUuid;
    public String geofenceUuid;
    public Type type;
    public Long time;
    public double latitude;
    public double longitude;
}
