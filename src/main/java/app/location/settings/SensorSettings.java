package app.location.settings;

import app.location.distance.AndroidDistanceCalculator;
import app.location2.Fix;
import app.location2.FixListener;
import app.location2.Refreshable;
import app.util.TimeProvider;

/**
 * How long the last fix stands for the device's position. A fix counts as recent for maxFixAge
 * ms, a quarter of that near a place; an unchanged wifi signature (refresh) renews it.
 */
public class SensorSettings implements FixListener, Refreshable {
    public final TimeProvider clock;
    public final AndroidDistanceCalculator distanceCalculator;
    public volatile Fix lastFix;
    public volatile long lastFixTime;
    public volatile long maxFixAge = 300000L;
    public volatile boolean nearPlace;

    public SensorSettings(TimeProvider clock, AndroidDistanceCalculator distanceCalculator) {
        this.clock = clock;
        this.distanceCalculator = distanceCalculator;
    }

    @Override
    public void onFix(Fix fix) {
        lastFix = fix;
        lastFixTime = clock.getCurrentTimeMillis();
    }

    @Override
    public void refresh() {
        if (lastFix != null) {
            lastFixTime = clock.getCurrentTimeMillis();
        }
    }

    public boolean isLastFixRecent() {
        long maxAge = nearPlace ? maxFixAge / 4 : maxFixAge;
        return lastFix != null && clock.getCurrentTimeMillis() - lastFixTime < maxAge;
    }
}
