/*
 * On attach, asks the place detector for the distance to the closest place and doubles the cycle
 * interval when that place is far. handleEvents always answers true, so it never stops a cycle.
 * locationCore is not set by the constructor and must be assigned before attach meets a far
 * distance.
 */
package app.location.settings;

import app.location.impl.FixQueue;
import app.location.params.BudgetContext;
import app.location2.PlaceEvent;
import app.location2.PlaceEventHandler;
import location.sensors.PlaceDetector;
import location.sensors.impl.PlaceDistanceChecker;

import java.util.List;

/**
 * Doubles the cycle interval while every place is known to be farther than FAR_METERS away.
 */
public class PlaceDetectorHandler implements PlaceEventHandler {
    public static transient boolean[] $jacocoData = new boolean[10];
    public static final int FAR_METERS = 5000;
    public final PlaceDetector placeDetector;
    public FixQueue locationCore;

    public PlaceDetectorHandler(PlaceDetector placeDetector) {
        this.placeDetector = placeDetector;
    }

    public static boolean[] $jacocoInit() {
        return $jacocoData;
    }

    @Override
    public void attach(BudgetContext context) {
        int distance = ((PlaceDistanceChecker) placeDetector).getDistanceToClosestPlace(context);
        // The check is strictly greater: 6000 m doubles the interval and 5000 m does not.
        // Integer.MAX_VALUE is treated as no known distance and leaves the interval unchanged.
        if (distance > FAR_METERS && distance != Integer.MAX_VALUE) {
            locationCore.scaleCycleInterval(2.0d);
        }
    }

    @Override
    public void detach(BudgetContext context) {
    }

    @Override
    public boolean handleEvents(BudgetContext context, List<PlaceEvent> list) {
        return true;
    }
}
