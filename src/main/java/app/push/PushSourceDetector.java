/*
 * Decides which service handles Firebase MESSAGING_EVENT intents in this app and caches the
 * answer. detectSource resolves the intent inside the app's own package, loads the class that
 * handles it, and sourceForClass sorts that class into a PushSource. getSource and clearCache are
 * synchronized around the single cached value, so callers clear it whenever the component state
 * may have changed.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

import com.ralrelix.internal.push.FcmListenerService;
import com.google.firebase.messaging.FirebaseMessagingService;

public class PushSourceDetector {
    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(PushSourceDetector.class);

    public String packageName;
    public PackageManager packageManager;
    /**
     * Null means no detection has run since construction or since the last clearCache.
     */
    public PushSource cachedSource;

    public PushSourceDetector(Context context) {
        packageName = context.getPackageName();
        packageManager = context.getPackageManager();
    }

    /**
     * Sorts a class by exact match before falling back to subclassing. FcmListenerService gives
     * GIMBAL and the plain FirebaseMessagingService gives FIREBASE. Any other subclass gives
     * APP_OR_THIRD_PARTY. Null or a class outside that hierarchy gives NONE_OR_INVALID.
     */
    public final PushSource sourceForClass(Class<?> clazz) {
        if (clazz == null) {
            return PushSource.NONE_OR_INVALID;
        }

        if (FirebaseMessagingService.class.isAssignableFrom(clazz)) {
            // The exact class checks come before the generic subclass case; without them every
            // match would fall through to APP_OR_THIRD_PARTY.
            if (FcmListenerService.class.equals(clazz)) {
                return PushSource.GIMBAL;
            }

            if (FirebaseMessagingService.class.equals(clazz)) {
                return PushSource.FIREBASE;
            }

            return PushSource.APP_OR_THIRD_PARTY;
        }

        return PushSource.NONE_OR_INVALID;
    }

    public final PushSource detectSource() {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Restricting resolution to this package ignores handlers declared by other apps.
        intent.setPackage(packageName);

        Class<?> serviceClass = null;

        // With flags 0, PackageManager does not resolve disabled components, so a disabled SDK
        // listener stops being reported here.
        ResolveInfo serviceResolveInfo = packageManager.resolveService(intent, 0);
        ServiceInfo info = null;

        if (serviceResolveInfo != null) {
            info = serviceResolveInfo.serviceInfo;
        }

        if (info == null) {
            logger.logObject("Service not found in this app for action '{}'", "com.google.firebase.MESSAGING_EVENT");
            return PushSource.NONE_OR_INVALID;
        }

        try {
            logger.logObject("MESSAGING_EVENT service: {}", info.name);
            serviceClass = Class.forName(info.name);
        } catch (ClassNotFoundException | LinkageError e) {
            // A class that cannot be loaded leaves serviceClass null, which sourceForClass maps to
            // NONE_OR_INVALID.
            logger.logError("Couldn't get class for service with name: {}", info.name, e);
        }

        return sourceForClass(serviceClass);
    }

    /**
     * Detection runs at most once until the next clearCache; concurrent callers wait on the lock
     * instead of resolving twice.
     */
    public synchronized PushSource getSource() {
        if (cachedSource != null) {
            return cachedSource;
        } else {
            cachedSource = detectSource();
            return cachedSource;
        }
    }

    public synchronized void clearCache() {
        cachedSource = null;
    }
}
