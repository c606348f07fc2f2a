package server.command;

import app.networking.HttpResponse;
import app.networking.HttpURLConnectionWrapper;
import app.settings.core.Settings;
import json.internal.JsonMapper;
import proximity.ResponseCallback;

import com.ralrelix.proximity.core.service.protocol.EmptyResponse;

/**
 * Posts the queued sightings of a receiver (beacon or iBeacon, each to its own endpoint); the
 * server answers with no data.
 */
public class PostSightingsCommand<R> extends ServerCommand<R, EmptyResponse> {
    public final String endpoint;

    public PostSightingsCommand(Settings settings, String endpoint) {
        super(settings);
        this.endpoint = endpoint;
    }

    @Override
    public void handleRequest(R request, ResponseCallback<EmptyResponse> callback,
                              HttpURLConnectionWrapper httpClient, JsonMapper serializer) {
        try {
            HttpResponse result = httpClient.post(settings.configStore.getServerUrl() + endpoint, serializer.toJson(request), null);
            if (result.isSuccessful()) {
                callback.onResponse(new EmptyResponse());
            } else {
                callback.onError(result.getStatusCode(), result.getErrorMessage());
            }
        } catch (Exception e) {
            callback.onError(100, e.getLocalizedMessage());
        }
    }
}
