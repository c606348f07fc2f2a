/*
 * Keeps the latest battery percent and plugged state from the battery broadcast. start() seeds
 * them from the sticky intent and isLow() reads them. Listeners hear only when the plugged state
 * flips.
 */
package com.qsl.faar.service.location.sensors.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import app.store.ConfigStore;
import app.store.ListenerList;

/**
 * Follows the battery level and charging state between start() and stop().
 */
public class BatterySensorImpl extends BroadcastReceiver {

    /**
     * Told when the device is plugged in or unplugged.
     */
    public interface BatteryListener {
        void onChargingChanged(boolean charging);
    }

    /**
     * The bound is exclusive: a reading of 14% is low, but 15% is not.
     */
    public static final int LOW_PERCENT = 15;

    public final Context context;
    public final ListenerList<BatteryListener> listeners = new ListenerList<BatteryListener>();
    /**
     * -1 means unknown, either before the first broadcast or when the level or scale extra is
     * missing; isLow() is false then.
     */
    public volatile int percent = -1;
    public volatile boolean charging;

    public BatterySensorImpl(Context context, ConfigStore configStore) {
        this.context = context;
    }

    public void start() {
        // the battery broadcast is sticky, so the current state arrives at once
        Intent current = context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (current != null) {
            onReceive(context, current);
        }
    }

    public void stop() {
        context.unregisterReceiver(this);
    }

    public boolean isLow() {
        // A charging device never counts as low, whatever its percent.
        return !charging && percent >= 0 && percent < LOW_PERCENT;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer division rounds down: level 29 on scale 200 gives 2900/200 = 14, which is low
        // when unplugged.
        percent = level < 0 || scale <= 0 ? -1 : level * 100 / scale;
        // EXTRA_PLUGGED is 0 on battery and non-zero for any power source, so any plug counts as
        // charging.
        boolean nowCharging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        // charging starts false, so a first broadcast showing a plugged device already notifies
        // listeners.
        if (nowCharging != charging) {
            charging = nowCharging;
            for (BatteryListener listener : listeners) {
                listener.onChargingChanged(nowCharging);
            }
        }
    }
}
