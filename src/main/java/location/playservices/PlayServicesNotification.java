package location.playservices;

import android.content.Context;

import app.location.store.GeofenceFactory;
import app.location2.LocationEventHandler;
import app.store.ClientConfig;
import location.sensors.impl.SensorStatus;

/**
 * The Play services engine's monitoring switch: its geofences and location updates run while
 * monitoring is enabled, permitted and location is on.
 */
public class PlayServicesNotification extends LocationEventHandler {
    public final GeofenceFactory factory;

    public PlayServicesNotification(Context context, SensorStatus sensorStatus, ClientConfig clientConfig,
                                    GeofenceFactory factory) {
        super(context, sensorStatus, clientConfig);
        this.factory = factory;
    }

    @Override
    public void updateMonitoring() {
        if (isEnabled() && isPermitted() && isAvailable()) {
            log.logArgs("Starting Play services location monitoring");
            factory.start();
        } else {
            log.logArgs("Stopping Play services location monitoring");
            factory.stop();
        }
    }
}
