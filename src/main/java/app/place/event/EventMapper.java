package app.place.event;

/**
 * One geofence arrival or departure as analytics reports it: where, which fence and place, and
 * when.
 */
public class EventMapper {

    public enum GeofenceEventType {
        ARRIVE_EVENT,
        DEPART_EVENT
    }

    public GeofenceEventType eventType;
    public String placeId;
    public String fenceId;
    public double latitude;
    public double longitude;
    public long timestamp;

    public GeofenceEventType getEventType() {
        return eventType;
    }

    public String getFenceId() {
        return fenceId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
