package com.ralrelix.proximity.core.sighting;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.proximity.localstorage.ProximityCache;
import app.proximity.sighting.SightingNotifier;
import app.proximity.sighting.SightingSink;
import app.store.ConfigStore;
import app.util.TimeProvider;
import app.util2.AndroidPermissionChecker;
import proximity.location.android.AndroidLocationClientFacade;

import java.util.concurrent.ExecutorService;

/**
 * Takes this SDK's beacon sightings from the scanners: stamps them with the receiver's location,
 * queues them for upload and hands them to the notifier to resolve. As a receiver of the
 * Bluetooth adapter's state changes it stops scanning when Bluetooth goes off and starts it again
 * when it comes back on.
 */
public class SightingProcessorImpl extends BroadcastReceiver implements SightingSink {
    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(SightingProcessorImpl.class);

    public Context context;
    public ExecutorService executorService;
    public AndroidLocationClientFacade locationProvider;
    public AndroidPermissionChecker locationSettings;
    public ConfigStore configStore;
    public SightingNotifier sightingNotifier;
    public final ProximityCache<Sighting> sightingCache;

    public SightingProcessorImpl(Context context, SightingNotifier sightingNotifier, ConfigStore configStore,
                                 AndroidLocationClientFacade locationProvider, AndroidPermissionChecker locationSettings,
                                 TimeProvider clock) {
        this.context = context;
        this.sightingNotifier = sightingNotifier;
        this.configStore = configStore;
        this.locationProvider = locationProvider;
        this.locationSettings = locationSettings;
        this.sightingCache = new ProximityCache<>(clock);
        this.executorService = RuntimeUtils.newNamedExecutor("Sightings");
        context.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        logger.logObject("Bluetooth adapter state {}", state);
        sightingNotifier.onScanError(state);
    }
}
