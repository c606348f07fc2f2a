package app;

import app.lifecycle.Startable;
import app.proximity.sighting.SightingNotifier;

/**
 * The proximity part's switch for the SDK's start and stop: stopping ends the Bluetooth scan;
 * starting scans again while the notifier has sighting listeners.
 */
public class ProximityManager implements Startable {

    public final SightingNotifier sightingNotifier;

    public ProximityManager(SightingNotifier sightingNotifier) {
        this.sightingNotifier = sightingNotifier;
    }

    @Override
    public void start() {
        sightingNotifier.startScanning();
    }

    @Override
    public void stop() {
        sightingNotifier.stopScanning();
    }
}
