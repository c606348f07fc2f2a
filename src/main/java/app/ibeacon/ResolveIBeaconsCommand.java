/*
 * Runs one resolve request synchronously inside handleRequest: the request is serialized to JSON
 * and posted to the server URL from the ConfigStore joined with the endpoint. A successful body is
 * parsed as an array of regions and passed to onResponse as a list; any other status, or any
 * exception thrown on the way, goes to onError.
 */
package app.ibeacon;

import app.networking.HttpResponse;
import app.networking.HttpURLConnectionWrapper;
import app.session.SessionStore;
import app.settings.core.Settings;
import app.store.ConfigStore;
import json.internal.JsonMapper;
import proximity.ResponseCallback;
import server.command.ServerCommand;

import com.ralrelix.protocol.ibeacon.BeaconRegion;
import com.ralrelix.proximity.core.service.protocol.ResolveIBeaconRequest;

import java.util.Arrays;
import java.util.List;

/**
 * Posts an iBeacon's uuid, major and minor to the endpoint and hands the regions it belongs to to
 * the callback.
 */
public class ResolveIBeaconsCommand extends ServerCommand<ResolveIBeaconRequest, List<BeaconRegion>> {
    public final ConfigStore configStore;
    public final String endpoint;
    public final SessionStore sessionStore;

    public ResolveIBeaconsCommand(Settings settings, ConfigStore configStore, String endpoint, SessionStore sessionStore) {
        super(settings);
        this.configStore = configStore;
        this.endpoint = endpoint;
        this.sessionStore = sessionStore;
    }

    @Override
    public void handleRequest(ResolveIBeaconRequest request, ResponseCallback<List<BeaconRegion>> callback,
                              HttpURLConnectionWrapper httpClient, JsonMapper serializer) {
        try {
            // The URL is plain concatenation, with no separator added between the server URL and
            // the endpoint.
            HttpResponse result = httpClient.post(configStore.getServerUrl() + endpoint, serializer.toJson(request), null);
            if (result.isSuccessful()) {
                // Arrays.asList gives a fixed-size list, so the callback can replace elements but
                // cannot add or remove any.
                callback.onResponse(Arrays.asList(serializer.fromJsonBytes(BeaconRegion[].class, result.getBody())));
            } else {
                // The HTTP status code becomes the error code, paired with a fixed message.
                callback.onError(result.getStatusCode(), "resolve failed");
            }
        } catch (Exception e) {
            // Any exception, including one thrown from parsing or from onResponse itself, is
            // reported as code 100 with the exception's message, which may be null.
            callback.onError(100, e.getLocalizedMessage());
        }
    }
}
