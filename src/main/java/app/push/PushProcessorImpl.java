/*
 * Switches the SDK's Firebase listener service on or off to match the push setting. setPushEnabled
 * stores the new setting, asks PushSourceDetector which service receives MESSAGING_EVENT, and then
 * calls enableService or disableService. Both change the component state through PackageManager.
 * Each component change clears the detector's cache, so the next getSource reflects it. A
 * successful enable queues token acquisition on PushHandlerService.
 */
package app.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;

import androidx.core.app.JobIntentService;

import app.logging.PrivateLogger;
import app.logging.PublicLogger;
import app.pickup.RuntimeUtils;

import com.ralrelix.internal.protocol.PushProperties;
import com.ralrelix.internal.push.PushHandlerService;

public class PushProcessorImpl implements PushProcessor {
    public static final PublicLogger errorLogger = RuntimeUtils.getPublicLogger(PushProcessorImpl.class);
    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(PushProcessorImpl.class);
    public Context context;
    public PushSyncService pushManager;
    public FirebaseMessagingWrapper messagingWrapper;
    public PushSourceDetector sourceDetector;

    public PushProcessorImpl(Context aContext, PushSyncService aPushManager, FirebaseMessagingWrapper aMessagingWrapper, PushSourceDetector aSourceDetector) {
        context = aContext;
        pushManager = aPushManager;
        messagingWrapper = aMessagingWrapper;
        sourceDetector = aSourceDetector;

        // When a sender id is already stored, construction queues a MIGRATE_PUSH job at once.
        if (pushManager.hasSenderId()) {
            Intent migrationIntent = new Intent(aContext, PushHandlerService.class);
            migrationIntent.setAction("com.ralrelix.internal.push.action.MIGRATE_PUSH");
            // Both enqueueWork calls use job id 1001; JobIntentService requires one id for all
            // work queued to the same service class.
            JobIntentService.enqueueWork(aContext, PushHandlerService.class, 1001, migrationIntent);
        }
    }

    public final void disableService() {
        // Before Android N the component is disabled unconditionally; from N on it is disabled
        // only when the manifest declares it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !isServiceMissingFromManifest()) {
            setComponentEnabled(false);
        }
    }

    public final void enableService() {
        // On N and later, an undeclared listener service stops the enable before any Firebase
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isServiceMissingFromManifest()) {
            errorLogger.logMessage("Gimbal's Firebase message listener service is not declared in AndroidManifest");
            errorLogger.logMessage("Failed to enable push messaging -- time-based Communicates will not be received");
            return;
        }

        // Passing false makes the dependency and initialization checks also report failures
        // through the public logger.
        if (!messagingWrapper.isPushAvailable(false)) {
            errorLogger.logDetails("Missing Firebase Dependency");
            errorLogger.logDetails("Failed to enable push messaging -- time-based Communicates will not be received");
            return;
        }

        // setComponentEnabled(true) returns true only when the PackageManager call did not throw,
        // so a failed enable never queues the token job.
        if (!setComponentEnabled(true)) {
            return;
        }

        Intent tokenIntent = new Intent(context, PushHandlerService.class);
        tokenIntent.setAction("com.ralrelix.internal.push.action.ACQUIRE_TOKEN");
        JobIntentService.enqueueWork(context, PushHandlerService.class, 1001, tokenIntent);
    }

    public void setPushEnabled(boolean isEnabled) {
        // Changing the enabled state also clears the sender id
        PushProperties properties = pushManager.settings.getPushProperties();
        if (pushManager.isDifferent(properties.getEnabled(), isEnabled)) {
            properties.setEnabled(isEnabled);
            properties.setSenderId(null);
            pushManager.settings.setPushProperties(properties);
        }
        // Forces getSource to resolve MESSAGING_EVENT again instead of reusing a result from
        // before this call.
        sourceDetector.clearCache();

        switch (sourceDetector.getSource()) {
            case FIREBASE:
            case GIMBAL:
                if (isEnabled) {
                    enableService();
                } else {
                    logger.logArgs("Gimbal FirebaseMessagingService is already disabled or is not the active receiver. Proceeding to disable anyways.");
                    disableService();
                }
                break;

            // The app's own service handles MESSAGING_EVENT, so the SDK component is left
            // unchanged and only a notice is logged.
            case APP_OR_THIRD_PARTY:
                errorLogger.logMessage("App-level FirebaseMessagingService detected.\nIt must delegate to CommunicationManager for time-based Communications to function.");
                break;

            // No resolvable handler: the SDK component is still switched to match the request, for
            // example enabled when isEnabled is true.
            case NONE_OR_INVALID:
                if (!isEnabled) {
                    disableService();
                } else {
                    enableService();
                }
                break;
            default:
                logger.logError("Unknown push source can't be handled");
        }
    }

    /**
     * True when getServiceInfo throws NameNotFoundException or returns null.
     */
    public boolean isServiceMissingFromManifest() {
        PackageManager packageManager = context.getPackageManager();
        ServiceInfo info = null;

        try {
            // GET_DISABLED_COMPONENTS makes a declared but disabled service count as present, so
            // disabling it does not make it look undeclared.
            info = packageManager.getServiceInfo(
                    new ComponentName(context, "com.ralrelix.internal.push.FcmListenerService"),
                    PackageManager.GET_DISABLED_COMPONENTS);
        } catch (PackageManager.NameNotFoundException anE) {
            logger.logObject("FcmListenerService not found in manifest", anE);
        }

        if (info == null) {
            return true;
        }

        logger.logArgs("FcmListenerService found in manifest");
        return false;
    }

    /**
     * Returns true only for an enable that did not throw; a disable returns false whether or not
     * it worked, and disableService ignores the result.
     */
    public final boolean setComponentEnabled(boolean isEnabled) {
        PackageManager packageManager = context.getPackageManager();
        int setting = isEnabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

        logger.logMessage("Setting FcmListenerService to: " + (isEnabled ? "Enabled" : "Disabled"));
        boolean result = false;

        try {
            packageManager.setComponentEnabledSetting(
                    new ComponentName(context, "com.ralrelix.internal.push.FcmListenerService"),
                    setting,
                    PackageManager.DONT_KILL_APP
            );
            result = isEnabled;
        } catch (Exception anE) {
            logger.logError("Could not setComponentEnabledSetting for FcmListenerService", anE);
        } finally {
            // Clears the cache in every case, even after an exception, because the component state
            // decides which service resolves MESSAGING_EVENT.
            sourceDetector.clearCache();
        }

        return result;
    }
}
