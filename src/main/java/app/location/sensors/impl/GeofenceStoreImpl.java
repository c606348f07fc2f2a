package app.location.sensors.impl;

import app.location.store.GeofenceStore;
import app.location2.Fix;
import app.location2.FixListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The software engine's current location: the last usable fix, handed to the listeners in the
 * order they registered. getLastLocation() acquires a new fix through the sensor hub.
 */
public class GeofenceStoreImpl implements GeofenceStore {
    public final LocationSensorHub hub;
    public final List<FixListener> listeners = new CopyOnWriteArrayList<FixListener>();
    public volatile Fix lastFix;

    public GeofenceStoreImpl(LocationSensorHub hub) {
        this.hub = hub;
    }

    @Override
    public void registerListener(FixListener listener) {
        listeners.add(listener);
    }

    @Override
    public Fix filterLocation(Fix fix) {
        if (fix == null || fix.getAccuracy() >= 10000) {
            return null;
        }
        lastFix = fix;
        for (FixListener listener : listeners) {
            listener.onFix(fix);
        }
        return fix;
    }

    @Override
    public Fix getLastLocation() {
        Fix fix = filterLocation(hub.acquireFix());
        return fix != null ? fix : lastFix;
    }
}
