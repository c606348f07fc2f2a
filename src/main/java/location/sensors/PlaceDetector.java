package location.sensors;

import app.location2.FixListener;

/**
 * Follows the current-location fixes to tell how near the device is to the places.
 */
public interface PlaceDetector extends FixListener {
}
