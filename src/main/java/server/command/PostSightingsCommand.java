package server.command;

import app.networking.HttpResponse;
import app.networking.HttpURLConnectionWrapper;
import app.settings.core.Settings;
import json.internal.JsonMapper;
import proximity.ResponseCallback;

import com.ralrelix.proximity.core.service.protocol.EmptyResponse;
import com.ralrelix.proximity.core.service.protocol.PostSightingsRequest;

/**
 * Posts the queued beacon sightings of a receiver; the server answers with no data.
 */
public class PostSightingsCommand extends ServerCommand<PostSightingsRequest, EmptyResponse> {
    public static final String ENDPOINT = "v3/sightings";

    public PostSightingsCommand(Settings settings) {
        super(settings);
    }

    @Override
    public void handleRequest(PostSightingsRequest request, ResponseCallback<EmptyResponse> callback,
                              HttpURLConnectionWrapper httpClient, JsonMapper serializer) {
        try {
            HttpResponse result = httpClient.post(settings.configStore.getServerUrl() + ENDPOINT, serializer.toJson(request), null);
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
