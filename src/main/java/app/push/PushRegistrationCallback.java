/*
 * Wraps a caller's callback for uploading a push registration token. On success it stores the
 * token locally and then notifies the delegate. On failure it logs the error and passes it on
 * unchanged.
 */
package app.push;

import com.ralrelix.internal.protocol.PushProperties;

import com.client.api.callback.ResultCallback;

public class PushRegistrationCallback implements ResultCallback {
    public final ResultCallback delegate;
    public final String registrationId;
    public final PushSyncService pushManager;

    public PushRegistrationCallback(PushSyncService aPushManager, String aRegistrationId, ResultCallback aDelegate) {
        pushManager = aPushManager;
        registrationId = aRegistrationId;
        delegate = aDelegate;
    }

    @Override
    public void onFailure(int failureReason, String errorMessage) {
        PushSyncService.verboseLog.logDetails("Failed to send push registration token to server: {}", errorMessage);
        delegate.onFailure(failureReason, errorMessage);
    }

    @Override
    public void onSuccess(Object anUserPushDetail) {
        // The server's reply object is ignored; the token given at construction is saved as both
        // the push registration id and the provisional token.
        PushProperties properties = pushManager.settings.getPushProperties();
        properties.setPushRegistrationId(registrationId);
        properties.setProvisionalToken(registrationId);
        pushManager.settings.setPushProperties(properties);
        PushSyncService.log.logMessage("Push registration token successfully uploaded to server");
        // The delegate always receives null, whatever the server returned.
        delegate.onSuccess(null);
    }
}
