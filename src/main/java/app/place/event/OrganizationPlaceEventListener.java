/*
 * Callback contract through which geofence events reach their listeners.
 */
package app.place.event;

public interface OrganizationPlaceEventListener {
    void onGeofenceEvent(GeofenceEvent event);
}
