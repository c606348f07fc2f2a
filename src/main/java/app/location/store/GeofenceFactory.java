package app.location.store;

import android.content.Context;

import app.location.geofence.FusedLocationClientWrapper;
import app.location.geofence.GeofencingClientWrapper;
import app.store.ConfigStore;

/**
 * Starts and stops the Play services requests of the engine: starting clears the geofences and
 * requests background location updates, whose fixes then place the geofences; stopping removes
 * both.
 */
public class GeofenceFactory {
    public final ConfigStore configStore;
    public final Context context;

    public GeofenceFactory(ConfigStore configStore, Context context) {
        this.configStore = configStore;
        this.context = context;
    }

    public void start() {
        GeofencingClientWrapper.getInstance().resetGeofences();
    }

    public void stop() {
        GeofencingClientWrapper.getInstance().removeGeofences();
        FusedLocationClientWrapper.getInstance().new CancelRequest().startRequest();
    }
}
