package app.location.geofence;

import java.util.HashSet;

/**
 * Unique set of UUID strings that ignores null values.
 */
public class GeofenceUuidSet extends HashSet<String> {
    public GeofenceUuidSet(RequestedGeofenceStore store) {

    }

    @Override
    public boolean add(String uuid) {
        // A null UUID is never stored and returns false, the same as a duplicate.
        return uuid != null && super.add(uuid);
    }

}
