/*
 * Drives a repeating wake-up for one location type. start() registers this receiver for a per-type
 * action and schedules an inexact alarm. Each alarm takes a timed partial wake lock and asks the
 * fix queue for a cycle. stop() cancels the alarm and unregisters, so it must follow start(),
 * because unregistering a receiver that was never registered throws.
 */
package com.qsl.faar.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

import app.android.services.AndroidSystemServices;
import app.location.impl.FixQueue;
import app.location2.LocationType;
import app.store.ConfigStore;

/**
 * Between start() and stop(), an alarm wakes the device about every fifteen minutes and a check
 * cycle runs under a partial wake lock, so the worker's timer is not stalled by deep sleep.
 */
public class WakeLocker extends BroadcastReceiver {
    /**
     * acquire with this timeout releases the lock by itself after one minute, so no release call
     * is needed.
     */
    public static final long HOLD_MILLIS = 60000L;

    public final FixQueue queue;
    public final LocationType type;
    public final Context context;
    public final AndroidSystemServices systemServices;
    public final String action;

    public WakeLocker(FixQueue queue, LocationType type, ConfigStore configStore, Context context, AndroidSystemServices systemServices) {
        this.queue = queue;
        this.type = type;
        this.context = context;
        this.systemServices = systemServices;
        // Includes the type's name, so each location type listens for and fires its own action;
        // for package p and type T the action is "p.WAKE_T".
        this.action = context.getPackageName() + ".WAKE_" + type.name();
    }

    public void start() {
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13, a runtime receiver must state whether other apps may send to it;
            // not exported keeps the broadcast within this app.
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
        long interval = AlarmManager.INTERVAL_FIFTEEN_MINUTES;
        systemServices.getAlarmManager().setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + interval, interval, alarmIntent());
    }

    public void stop() {
        // cancel matches an equal PendingIntent, so alarmIntent() must rebuild the same action,
        // package and request code that start() used.
        systemServices.getAlarmManager().cancel(alarmIntent());
        context.unregisterReceiver(this);
    }

    public PendingIntent alarmIntent() {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        // Using the type's ordinal as the request code gives each type a distinct PendingIntent.
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on.
        return PendingIntent.getBroadcast(context, type.ordinal(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PowerManager powerManager = systemServices.getPowerManager();
        if (powerManager != null) {
            // A new lock is made on each alarm; without a PowerManager the cycle is still
            // requested, only unlocked.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "location:" + type.name()).acquire(HOLD_MILLIS);
        }
        queue.requestCycle();
    }
}
