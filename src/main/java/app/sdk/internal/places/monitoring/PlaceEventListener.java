package app.sdk.internal.places.monitoring;

import com.ralrelix.internal.location.services.InternalPlaceEvent;

/**
 * Receives place events and beacon sightings for one app listener; added to and removed from the
 * ListenerRegistry.
 */
public interface PlaceEventListener {

    void onPlaceEnter(InternalPlaceEvent internalPlaceEvent);

    void onPlaceEnterWithDelay(InternalPlaceEvent internalPlaceEvent);

    void onPlaceExit(InternalPlaceEvent internalPlaceEvent);

    void onBeaconSighting(BeaconSightingEvent beaconSightingEvent);
}
