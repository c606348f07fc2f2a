package app.util2;

import app.logging.PublicLogger;
import app.pickup.RuntimeUtils;

/**
 * Checks the location permission a location engine needs. Only an activity can ask the user, so a
 * missing grant is reported for the app to request.
 */
public class PermissionRequester {
    public static final PublicLogger log = RuntimeUtils.getPublicLogger(PermissionRequester.class);

    public final AndroidPermissionChecker permissionChecker;

    public PermissionRequester(AndroidPermissionChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
    }

    public boolean requestLocationPermission() {
        if (permissionChecker.hasLocationPermission()) {
            return true;
        }
        log.logTagged("Location permission not granted: the app must request ACCESS_FINE_LOCATION");
        return false;
    }
}
