/*
 * Logs a message when a high-frequency location monitoring task succeeds. It keeps no state, so
 * its single static instance can serve any task.
 */
package app.location;

import com.ralrelix.android.ForegroundLocationService;
import com.google.android.gms.tasks.OnSuccessListener;

public final class HighFrequencyMonitorSuccessListener implements OnSuccessListener<Void> {
    public static final HighFrequencyMonitorSuccessListener instance = new HighFrequencyMonitorSuccessListener();

    @Override
    public final void onSuccess(Void result) {
        ForegroundLocationService.logger.logMessage("High-Frequency Location Monitoring request succeeded");
    }
}
