package app.location.impl;

import app.location.distance.PlaceProximityCalculatorDelegator;
import app.location2.Fix;
import app.store.ClientConfig;

import com.qsl.faar.protocol.Place;

/**
 * Decides whether a fix puts the device at a place: the fix must lie inside the place and, when
 * the configuration sets androidMaxEntryAccuracy, be at least that accurate (in metres).
 */
public class LocationFilter {
    public final PlaceProximityCalculatorDelegator proximityCalculator;
    public final ClientConfig config;

    public LocationFilter(PlaceProximityCalculatorDelegator proximityCalculator, ClientConfig config) {
        this.proximityCalculator = proximityCalculator;
        this.config = config;
    }

    public boolean isArrival(Place place, Fix fix) {
        Integer maxEntryAccuracy = config.getConfiguration().getAndroidMaxEntryAccuracy();
        if (maxEntryAccuracy != null && fix.getAccuracy() > maxEntryAccuracy) {
            return false;
        }
        return proximityCalculator.isInside(place, fix);
    }
}
