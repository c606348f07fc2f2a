/*
 * When a Play services task for high-frequency location monitoring fails, logs the exception and
 * calls stopForeground(true) on the given service, which also removes its notification.
 */
package app.location;

import com.ralrelix.android.ForegroundLocationService;
import com.google.android.gms.tasks.OnFailureListener;

public final class HighFrequencyMonitorFailureListener implements OnFailureListener {
    public final ForegroundLocationService service;

    public HighFrequencyMonitorFailureListener(ForegroundLocationService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onFailure(Exception e) {
        ForegroundLocationService.logger.logError("High-Frequency Location Monitoring request failed", e);
        this.service.stopForeground(true);
    }
}
