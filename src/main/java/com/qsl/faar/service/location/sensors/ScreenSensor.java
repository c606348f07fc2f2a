/*
 * start() reads whether the device is interactive and registers for screen on and off broadcasts;
 * each broadcast updates screenOn and goes to every registered listener.
 */
package com.qsl.faar.service.location.sensors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.store.ListenerList;

/**
 * Follows whether the screen is on between start() and stop() and tells its listeners.
 */
public class ScreenSensor extends BroadcastReceiver {

    public interface ScreenListener {
        void onScreenChanged(boolean screenOn);
    }

    public static final PrivateLogger LOG = RuntimeUtils.getPrivateLogger(ScreenSensor.class);

    public final Context context;
    public final ListenerList<ScreenListener> listeners = new ListenerList<ScreenListener>();
    /**
     * Volatile, so a read on any thread sees the last value written by start() or onReceive.
     */
    public volatile boolean screenOn;

    public ScreenSensor(Context context) {
        this.context = context;
    }

    public void start() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as screen off until the next broadcast.
        screenOn = powerManager != null && powerManager.isInteractive();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(this, filter);
    }

    public void stop() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only ACTION_SCREEN_ON gives true; any other action, here SCREEN_OFF, gives false.
        screenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
        // Listeners hear every broadcast, even one that repeats the current state.
        for (ScreenListener listener : listeners) {
            listener.onScreenChanged(screenOn);
        }
    }
}
