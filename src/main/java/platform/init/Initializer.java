package platform.init;

import app.AppComponents;

/**
 * Guards the parts that read the SDK's components singleton: the SDK must have been initialized
 * (SupportUtils.initialize) before them.
 */
public final class Initializer {

    private Initializer() {
    }

    public static void ensureInitialized() {
        if (AppComponents.getInstance() == null) {
            throw new IllegalStateException("The SDK is not initialized");
        }
    }
}
