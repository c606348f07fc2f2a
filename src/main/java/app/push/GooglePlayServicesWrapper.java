/*
 * Reports whether Google Play Services is usable on this device and caches the answer in a static
 * field shared by all instances. The first call asks GoogleApiAvailability. A missing library or a
 * misconfiguration is caught, logged and treated as unavailable. Later calls return the stored
 * value without asking again.
 */
package app.push;

import android.content.Context;

import app.logging.PrivateLogger;
import app.logging.PublicLogger;
import app.pickup.RuntimeUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GooglePlayServicesWrapper {
    public static final PublicLogger errorLogger = RuntimeUtils.getPublicLogger(GooglePlayServicesWrapper.class);
    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(GooglePlayServicesWrapper.class);
    /**
     * Process-wide result of the check: null until isPlayServicesAvailable first runs, then true
     * or false.
     */
    public static Boolean playServicesAvailable;
    public static Boolean playServicesChecked;

    public final Context context;

    public GooglePlayServicesWrapper(Context aContext) {
        // Storing the application context means the wrapper does not keep a shorter-lived Context
        // that was passed in.
        context = aContext.getApplicationContext();
    }

    public boolean isPlayServicesAvailable() {
        // Any failure path stores false, so a failed check is not retried for the rest of the
        // process.
        if (playServicesAvailable == null) {
            boolean result = false;
            try {
                // Only ConnectionResult.SUCCESS counts; any other status code, such as an update
                // being required, is treated as unavailable.
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                    result = true;
                } else {
                    errorLogger.logDetails("Google Play Services not available to Gimbal");
                }
            } catch (NoClassDefFoundError anE) {
                errorLogger.logTagged("Google Play Services not accessible");
                logger.logObject("Play Services is probably not compiled into app", anE);
            } catch (IllegalStateException anE) {
                errorLogger.logTagged("Google Play Services misconfigured");
                logger.logObject("Google Play Services misconfigured", anE);
            }
            playServicesAvailable = result;
        }

        return playServicesAvailable;
    }
}
