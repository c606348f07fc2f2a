package app.location.settings;

import app.location.distance.AndroidDistanceCalculator;
import app.store.ClientConfig;
import app.util.TimeProvider;

/**
 * Marks the settings as near a place while the closest place is within NEAR_PLACE_METERS, so
 * fixes must be fresher there.
 */
public class SensorSettingsUpdater {
    public static final int NEAR_PLACE_METERS = 500;
    public final SensorSettings settings;

    public SensorSettingsUpdater(TimeProvider clock, SensorSettings settings, AndroidDistanceCalculator distanceCalculator, ClientConfig clientConfig) {
        this.settings = settings;
    }

    public void update(int distanceToClosestPlace) {
        settings.nearPlace = distanceToClosestPlace < NEAR_PLACE_METERS;
    }
}
