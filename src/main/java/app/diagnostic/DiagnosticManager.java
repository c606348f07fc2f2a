package app.diagnostic;

import android.app.Application;

import app.AppComponents;

/**
 * The SDK's diagnostics, built once when the SDK starts, over the components AppComponents holds.
 */
public class DiagnosticManager {

    public static DiagnosticManager instance;

    public final AppComponents components;

    public DiagnosticManager(AppComponents components) {
        this.components = components;
    }

    /**
     * Builds the manager on the first call; AppComponents must be initialized first.
     */
    public static synchronized void initialize(Application application) {
        if (instance == null) {
            instance = new DiagnosticManager(AppComponents.getInstance());
        }
    }
}
