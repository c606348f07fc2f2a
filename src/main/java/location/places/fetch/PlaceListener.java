package location.places.fetch;

import app.sdk.core.places.fetch.PlaceStatus;

import com.ralrelix.internal.location.services.InternalPlaceEvent;

/**
 * The SDK's own parts that follow place events (communications, the place state upload); they
 * register with the ListenerRegistry.
 */
public interface PlaceListener {

    void onPlaceArrival(InternalPlaceEvent placeEvent);

    void onPlaceDeparture(InternalPlaceEvent placeEvent);

    void onPlaceDetected(InternalPlaceEvent placeEvent);

    void onStatusChanged(PlaceStatus placeStatus);
}
