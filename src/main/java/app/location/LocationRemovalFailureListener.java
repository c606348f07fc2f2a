/*
 * Logs a failed location-removal task as a tagged entry with its exception. Being stateless, its
 * shared instance can serve any task.
 */
package app.location;

import com.ralrelix.android.ForegroundLocationService;
import com.google.android.gms.tasks.OnFailureListener;

public final class LocationRemovalFailureListener implements OnFailureListener {
    public static final LocationRemovalFailureListener instance = new LocationRemovalFailureListener();

    @Override
    public final void onFailure(Exception e) {
        ForegroundLocationService.stackLogger.logTagged("Location removal failed", e);
    }
}
