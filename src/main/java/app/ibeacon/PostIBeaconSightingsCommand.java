package app.ibeacon;

import app.networking.HttpResponse;
import app.networking.HttpURLConnectionWrapper;
import app.settings.core.Settings;
import json.internal.JsonMapper;
import proximity.ResponseCallback;
import server.command.ServerCommand;

import com.ralrelix.internal.ibeacon.PostiBeaconSightingsRequest;
import com.ralrelix.proximity.core.service.protocol.EmptyResponse;

/**
 * Posts the queued iBeacon sightings of a receiver; the server answers with no data.
 */
public class PostIBeaconSightingsCommand extends ServerCommand<PostiBeaconSightingsRequest, EmptyResponse> {
    public static final String ENDPOINT = "v3/ibeacon/sightings";

    public PostIBeaconSightingsCommand(Settings settings) {
        super(settings);
    }

    @Override
    public void handleRequest(PostiBeaconSightingsRequest request, ResponseCallback<EmptyResponse> callback,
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
