/*
 * Logs a message once a location-request removal task succeeds. Being stateless, its shared
 * instance can be attached to any task.
 */
package app.location;

import com.ralrelix.android.ForegroundLocationService;
import com.google.android.gms.tasks.OnSuccessListener;

public final class LocationRemovedListener implements OnSuccessListener<Void> {
    public static final LocationRemovedListener instance = new LocationRemovedListener();

    @Override
    public final void onSuccess(Void result) {
        ForegroundLocationService.logger.logMessage("Location request removed");
    }
}
