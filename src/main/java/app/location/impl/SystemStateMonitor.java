/*
 * Reads power save mode from PowerManager on every call. If the service is missing, this reports
 * false, so LocationEventChecker keeps acquiring fixes.
 */
package app.location.impl;

import android.content.Context;
import android.os.PowerManager;

/**
 * Reads the device's power save state.
 */
public class SystemStateMonitor {
    public final Context context;

    public SystemStateMonitor(Context context) {
        this.context = context;
    }

    public boolean isPowerSaveMode() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isPowerSaveMode();
    }
}
