package app.location.impl;

import app.location.distance.PlaceProximityCalculatorDelegator;
import app.location2.Fix;
import app.store.ClientConfig;

import com.qsl.faar.protocol.Place;

/**
 * Whether a fix puts the device inside or outside a place. A fix outside the fence counts as
 * outside only when it is farther from the boundary than its accuracy, so an inaccurate fix
 * does not end a visit.
 */
public class PlaceProximityChecker {
    public final PlaceProximityCalculatorDelegator calculator;

    public PlaceProximityChecker(PlaceProximityCalculatorDelegator calculator, ClientConfig clientConfig) {
        this.calculator = calculator;
    }

    public boolean isInside(Place place, Fix fix) {
        return calculator.isInside(place, fix);
    }

    public boolean isOutside(Place place, Fix fix) {
        return !calculator.isInside(place, fix) && calculator.distanceTo(place, fix) > fix.getAccuracy();
    }
}
