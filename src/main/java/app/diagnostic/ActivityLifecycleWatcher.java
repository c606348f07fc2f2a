/*
 * Shows the diagnostic dialog on the first activity start, but only when the client config's
 * diagnostics setting is not "DIAGNOSTICS_OFF" and equals the current clipboard text. The built
 * text is stored on the shared manager so that the dialog's button handler can read it later.
 */
package app.diagnostic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

import app.AppComponents;
import app.util2.ClipboardUtil;
import app.store.ClientConfig;

import java.util.Objects;

public class ActivityLifecycleWatcher extends DiagnosticManager.ActivityLifecycleAdapter {

    public final DiagnosticManager manager;

    /**
     * manager.super() binds the inner adapter superclass to the same manager instance that this
     * watcher keeps.
     */
    public ActivityLifecycleWatcher(DiagnosticManager manager) {
        manager.super();
        this.manager = manager;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Application application = activity.getApplication();
        super.onActivityStarted(activity);
        // Unregistering on the first start means only that one activity is checked, and later
        // starts never run this code.
        application.unregisterActivityLifecycleCallbacks(this);

        ClientConfig config = AppComponents.getInstance().getClientConfig();
        String diagnosticsSetting = config.valueOrDefault(config.getConfiguration().getDiagnosticsKey(), "DIAGNOSTICS_OFF");
        boolean enableDiagnostics;
        if ("DIAGNOSTICS_OFF".equals(diagnosticsSetting)) {
            enableDiagnostics = false;
        } else {
            // diagnostics are shown only if the stored setting matches the generated key
            ClipboardUtil clipboardUtil = new ClipboardUtil(manager.components, application);
            String key;
            try {
                Objects.requireNonNull(clipboardUtil.settings.getVersionSupportChecker());
                key = clipboardUtil.getClipboardText();
            } catch (RuntimeException e) {
                ClipboardUtil.log.logArgs(e.getMessage());
                key = null;
            }
            enableDiagnostics = key != null && key.equals(diagnosticsSetting);
        }

        if (enableDiagnostics) {
            try {
                manager.diagnosticText = manager.buildDiagnosticText();
                DiagnosticAlertFactory alertFactory = new DiagnosticAlertFactory();
                DiagnosticManager.DiagnosticAlertHandler alertHandler = manager.new DiagnosticAlertHandler();
                AlertDialog dialog = alertFactory.createDialog(activity, manager.diagnosticText, alertHandler);
                dialog.show();
            } catch (Exception exception) {
                DiagnosticManager.logger.error("Couldn't build diagnostic text", exception);
            }
        }
    }

}
