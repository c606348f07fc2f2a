package com.ralrelix.android.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

/**
 * Follows the device's battery once started, logging each change of its charge level.
 */
public class BatteryMonitor extends BroadcastReceiver {

    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(BatteryMonitor.class);

    public final Context context;
    public int level = -1;

    public BatteryMonitor(Context context) {
        this.context = context;
    }

    /**
     * Starts following the battery; the sticky broadcast gives the current level at once.
     */
    public void a() {
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int percent = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 / Math.max(scale, 1);
        if (percent != level) {
            level = percent;
            log.logArgs("Battery level {}%", percent);
        }
    }
}
