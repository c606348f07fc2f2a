package app.diagnostic;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import app.AppComponents;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.store.ConfigStore;

import com.ralrelix.internal.protocol.RegistrationProperties;

/**
 * The SDK's diagnostics, built once when the SDK starts, over the components AppComponents holds.
 * ActivityLifecycleWatcher shows them in a dialog when the first activity starts and the
 * diagnostics setting matches.
 */
public class DiagnosticManager {

    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(DiagnosticManager.class);

    public static DiagnosticManager instance;

    public final AppComponents components;

    /** The text the dialog shows; its buttons copy or mail it. */
    public String diagnosticText;

    public DiagnosticManager(AppComponents components) {
        this.components = components;
    }

    /**
     * Builds the manager on the first call and has the watcher look at the first activity that
     * starts; AppComponents must be initialized first.
     */
    public static synchronized void initialize(Application application) {
        if (instance == null) {
            instance = new DiagnosticManager(AppComponents.getInstance());
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleWatcher(instance));
        }
    }

    /**
     * The SDK's state as lines of "name: value".
     */
    public String buildDiagnosticText() {
        ConfigStore config = components.getConfigStore();
        RegistrationProperties registration = config.getRegistrationProperties();
        StringBuilder text = new StringBuilder();
        text.append("API key: ").append(config.getApiKey()).append('\n');
        text.append("Registered: ").append(config.isRegistered()).append('\n');
        if (registration != null) {
            text.append("Receiver: ").append(registration.getReceiverUUID()).append('\n');
            text.append("Application instance: ").append(registration.getApplicationInstanceIdentifier()).append('\n');
        }
        text.append("Places enabled: ").append(config.isPlacesEnabled()).append('\n');
        text.append("Communicate enabled: ").append(config.isCommunicateEnabled()).append('\n');
        text.append("Location permission: ").append(components.getPermissionChecker().hasLocationPermission()).append('\n');
        text.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        text.append("Android: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(')');
        return text.toString();
    }

    /**
     * Callbacks that do nothing; subclasses override the ones they need.
     */
    public class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Lets the dialog's buttons reach the manager and its text.
     */
    public class DiagnosticAlertHandler implements AlertActions {
        public DiagnosticManager getManager() {
            return DiagnosticManager.this;
        }
    }
}
