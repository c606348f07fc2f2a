/*
 * Logs the outcome of a client-state upload and passes it on to an optional delegate. A failure
 * keeps its status code and message, while a success hands the delegate null in place of the
 * response.
 */
package app.clientstate;

import com.client.api.callback.ResultCallback;

public class ClientStateUploadCallback implements ResultCallback<Object> {

    public final ResultCallback delegate;

    public ClientStateUploadCallback(ClientStateContext clientState, ResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        ClientStateContext.logger.error("Error uploading client state, statusCode [{}], {}", statusCode, errorMessage);
        if (delegate != null) delegate.onFailure(statusCode, errorMessage);
    }

    @Override
    public void onSuccess(Object response) {
        ClientStateContext.logger.info("Successfully uploaded client state");
        if (delegate != null) delegate.onSuccess(null);
    }
}
