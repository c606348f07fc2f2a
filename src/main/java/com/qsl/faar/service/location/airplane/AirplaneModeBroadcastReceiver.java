/*
 * Registers for system airplane mode changes on start(). For each change it logs the new state and
 * asks the location event handler to re-check its monitoring; stop() unregisters.
 */
package com.qsl.faar.service.location.airplane;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.location2.LocationEventHandler;
import app.location2.Notification2;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.store.ConfigStore;

/**
 * Between start() and stop(), an airplane mode change makes the location engine re-decide
 * whether it runs (location may have become unavailable or available again).
 */
public class AirplaneModeBroadcastReceiver extends BroadcastReceiver {
    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(AirplaneModeBroadcastReceiver.class);

    public final Context context;
    /**
     * Must be a LocationEventHandler at run time, since onReceive casts it before calling
     * updateMonitoring.
     */
    public final Notification2 subscription;

    public AirplaneModeBroadcastReceiver(ConfigStore configStore, Context context, Notification2 subscription) {
        this.context = context;
        this.subscription = subscription;
    }

    public void start() {
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
    }

    public void stop() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The "state" extra is true when airplane mode turns on, and a missing extra logs false.
        // Monitoring is updated both when the mode turns on and when it turns off.
        logger.logArgs("Airplane mode on: {}", intent.getBooleanExtra("state", false));
        ((LocationEventHandler) subscription).updateMonitoring();
    }
}
