/*
 * Checks runtime permissions for the current process by passing its own pid and uid to
 * Context.checkPermission.
 */
package app.util2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class AndroidPermissionChecker {

    /**
     * Probe flags that callers checking permissions inline set.
     */
    public static transient boolean[] $jacocoData = new boolean[31];

    public final Context context;

    public AndroidPermissionChecker(Context context) {
        this.context = context;
    }

    public static boolean[] $jacocoInit() {
        return $jacocoData;
    }

    public static boolean isGranted(int checkPermissionResult) {
        return checkPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Combines checkPermission with isGranted, so any result other than PERMISSION_GRANTED gives
     * false.
     */
    public final boolean hasPermission(String permission) {
        return isGranted(checkPermission(permission));
    }

    public final int checkPermission(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /**
     * Either fine or coarse location counts as having location permission; fine is checked first.
     */
    public boolean hasLocationPermission() {
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return true;
        }
        if (hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return true;
        }

        return false;
    }
}
