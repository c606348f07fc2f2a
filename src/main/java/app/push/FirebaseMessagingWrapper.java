/*
 * Checks whether Firebase push can be used and fetches the instance-ID token. isPushAvailable
 * checks in order that both Firebase classes load and then that Firebase has been initialized, and
 * stops at the first failed check. fetchToken blocks on the instance-ID task and turns every
 * failure into a null token. The debug flag only decides whether the public logger reports a
 * failed check; private logging happens either way.
 */
package app.push;

import app.logging.PrivateLogger;
import app.logging.PublicLogger;
import app.pickup.RuntimeUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class FirebaseMessagingWrapper {
    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(FirebaseMessagingWrapper.class);
    public static final PublicLogger errorLogger = RuntimeUtils.getPublicLogger(FirebaseMessagingWrapper.class);

    /**
     * Returns the token, or null when the task fails, the thread is interrupted, the wait exceeds
     * five seconds or the result is null.
     */
    public String fetchToken() {
        String token;
        try {
            Task<InstanceIdResult> task = FirebaseInstanceId.getInstance().getInstanceId();
            // Blocks the calling thread for up to five seconds; a timeout raises TimeoutException
            // and a failed task raises ExecutionException, so getResult is only reached after the
            // task has succeeded.
            Tasks.await(task, 5, TimeUnit.SECONDS);

            InstanceIdResult result = task.getResult();
            if (result == null)
                return null;
            token = result.getToken();
        } catch (ExecutionException anError) {
            logger.logError("Failed to execute FCM token task", anError);
            return null;
        } catch (InterruptedException anError) {
            logger.logError("Interrupted while executing FCM token task", anError);
            // Restores the interrupt flag cleared by the caught exception, so code further up the
            // thread can still see the interruption.
            Thread.currentThread().interrupt();
            return null;
        } catch (TimeoutException anError) {
            // The timeout is reported as an error without the exception and then again as a
            // warning that carries it.
            logger.logError("Timed out waiting for new FCM token");
            logger.logWarning("Timed out exception:", anError);
            return null;
        }
        return token;
    }

    // The public notice is only logged when anIsDebug is false.
    public final boolean isDependencyAvailable(String classPath, String dependency, boolean anIsDebug) {
        try {
            // Loading the class by name is the whole probe; only ClassNotFoundException counts as
            // missing.
            Class.forName(classPath);
            logger.logWarning("{} dependency IS available", classPath);
        } catch (ClassNotFoundException anError) {
            if (!anIsDebug)
                errorLogger.logTagged("'{}' dependency IS NOT available", dependency);
            logger.logWarning("{} dependency IS NOT available", classPath, anError);
            return false;
        }
        return true;
    }

    public final boolean isFirebaseInitialized(boolean anIsDebug) {
        try {
            // Called only for its side effect: getInstance throws IllegalStateException when the
            // default FirebaseApp is not set up, which is treated as not initialized.
            FirebaseInstanceId.getInstance();
            logger.logWarning("FirebaseApp is initialized");
        } catch (IllegalStateException anError) {
            if (!anIsDebug)
                errorLogger.logTagged("FirebaseApp is probably not initialized -- is google-services setup complete?");
            logger.logWarning("Could not get FirebaseInstanceId instance", anError);
            return false;
        }
        return true;
    }

    public boolean isPushAvailable(boolean anIsDebug) {
        // The && short-circuits, so when firebase-messaging is missing, firebase-iid is not probed
        // and isFirebaseInitialized is never called.
        boolean firebaseReady = isDependencyAvailable("com.google.firebase.messaging.FirebaseMessaging",
                "firebase-messaging", anIsDebug) &&
                isDependencyAvailable("com.google.firebase.iid.FirebaseInstanceId", "firebase-iid", anIsDebug);
        // isFirebaseInitialized touches FirebaseInstanceId directly, so it runs only after both
        // classes were shown to load.
        return firebaseReady && isFirebaseInitialized(anIsDebug);
    }
}
