package com.ralrelix.internal.timezone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.AppComponents;
import app.store.ConfigStore;

/**
 * Between start() and stop(), a change of the device's time zone is sent to the server at once
 * (for a registered user) instead of waiting for the time zone job.
 */
public class TimeZoneChangeBroadcastReceiver extends BroadcastReceiver {
    public final ConfigStore configStore;
    public final Context context;

    public TimeZoneChangeBroadcastReceiver(ConfigStore configStore, Context context) {
        this.configStore = configStore;
        this.context = context;
    }

    public void start() {
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
    }

    public void stop() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (configStore.isRegistered()) {
            AppComponents.getInstance().timezoneProcessor.processTimeZone();
        }
    }
}
