/*
 * Wraps a caller's callback for deleting the push registration from the server. On success it
 * clears the stored provisional token and notifies the delegate. On failure it logs the error and
 * forwards it without changing stored properties.
 */
package app.push;

import com.ralrelix.internal.protocol.PushProperties;

import com.client.api.callback.ResultCallback;

public class PushUnregistrationCallback implements ResultCallback {
    public final ResultCallback delegate;
    public final PushSyncService pushManager;

    public PushUnregistrationCallback(PushSyncService aPushManager, ResultCallback aDelegate) {
        this.pushManager = aPushManager;
        this.delegate = aDelegate;
    }

    @Override
    public void onFailure(int failureReason, String errorMessage) {
        PushSyncService.verboseLog.logDetails("Failed to send delete registration ID to server: {}", errorMessage);
        this.delegate.onFailure(failureReason, errorMessage);
    }

    @Override
    public void onSuccess(Object aVoid) {
        PushSyncService.log.logMessage("Push registration ID successfully deleted from the server");
        PushProperties properties = this.pushManager.settings.getPushProperties();
        // Only the provisional token is cleared; the stored push registration id is left as it
        // was.
        properties.setProvisionalToken(null);
        this.pushManager.settings.setPushProperties(properties);
        // The delegate always receives null, whatever the server returned.
        this.delegate.onSuccess(null);
    }
}
