package app.pickup;

import android.location.Location;

/**
 * Consumer of Location updates. PickupModule supplies ThresholdPickupPlaceDetector as the
 * implementation.
 */
public interface PickupLocationListener extends b.h.i.a_2<Location> {
}
