/*
 * Reads the idle mode from the PowerManager that AndroidSystemServices hands out, anew on every
 * call, so no state is cached.
 */
package app;

import android.content.Context;
import android.os.PowerManager;

import app.android.services.AndroidSystemServices;
import app.util.TimeProvider;

/**
 * Tells whether the device is idle (doze), when location work should wait.
 */
public class ContextMonitor {
    public final AndroidSystemServices systemServices;

    public ContextMonitor(Context context, TimeProvider clock, AndroidSystemServices systemServices) {
        this.systemServices = systemServices;
    }

    public boolean isDeviceIdle() {
        PowerManager powerManager = systemServices.getPowerManager();
        // A missing PowerManager is treated as not idle, so the work goes ahead.
        return powerManager != null && powerManager.isDeviceIdleMode();
    }
}
