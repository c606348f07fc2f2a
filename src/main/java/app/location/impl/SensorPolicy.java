/*
 * Builds a new list on every call with gps before network, keeping only providers the
 * LocationManager reports as enabled. The list is empty when there is no LocationManager or
 * neither provider is on, and LocationSensorHub then returns null without listening.
 */
package app.location.impl;

import android.location.LocationManager;

import app.location.params.BudgetContext;
import app.util3.UserContextProperties;
import location.sensors.impl.SensorStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Which providers an active fix may come from: the enabled ones of gps and network.
 */
public class SensorPolicy {
    public final SensorStatus sensorStatus;

    public SensorPolicy(SensorStatus sensorStatus, UserContextProperties userProperties, BudgetContext budgetContext) {
        this.sensorStatus = sensorStatus;
    }

    public List<String> getProviders() {
        List<String> providers = new ArrayList<String>();
        LocationManager locationManager = sensorStatus.provider.getLocationManager();
        // Without a manager, no provider can be queried, so an empty list means no active fix.
        if (locationManager == null) {
            return providers;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }
}
