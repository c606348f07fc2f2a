package app.location2;

import android.content.Context;
import android.location.LocationManager;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.store.ClientConfig;
import location.sensors.impl.SensorStatus;

/**
 * Switches a location engine's monitoring on and off. The place processor sets monitoringEnabled
 * and calls updateMonitoring(); each engine runs only while monitoring is enabled, the app holds a
 * location permission and the device has location switched on.
 */
public abstract class LocationEventHandler implements Notification2 {

    /**
     * Probe flags that callers switching monitoring inline set.
     */
    public static transient boolean[] $jacocoData = new boolean[8];
    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(LocationEventHandler.class);

    public final Context context;
    public final SensorStatus sensorStatus;
    public final ClientConfig clientConfig;
    public volatile boolean monitoringEnabled;

    public LocationEventHandler(Context context, SensorStatus sensorStatus, ClientConfig clientConfig) {
        this.context = context;
        this.sensorStatus = sensorStatus;
        this.clientConfig = clientConfig;
    }

    public static boolean[] _getDataAccess() {
        return $jacocoData;
    }

    public boolean isMonitoringEnabled() {
        return monitoringEnabled;
    }

    public boolean isEnabled() {
        return isMonitoringEnabled();
    }

    public boolean isPermitted() {
        return sensorStatus.provider.permissions.hasLocationPermission();
    }

    public boolean isAvailable() {
        LocationManager locationManager = sensorStatus.provider.getLocationManager();
        return locationManager != null && locationManager.isLocationEnabled();
    }

    /**
     * Starts or stops the engine to match the state above.
     */
    public abstract void updateMonitoring();
}
