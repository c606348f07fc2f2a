/*
 * Turns a beacon identifier triple into a request and hands it to a newly built resolve command,
 * which reports back only through the caller's callback. The adapter keeps the collaborators given
 * to its constructor. On each call it passes settings, request factory, endpoint and session store
 * to the command's constructor, and the HTTP client and JSON mapper to the command's execute.
 */
package server.adapter;

import app.ibeacon.ResolveIBeaconsCommand;
import app.networking.HttpURLConnectionWrapper;
import app.session.SessionStore;
import app.settings.core.Settings;
import app.store.ConfigStore;
import json.internal.JsonMapper;
import proximity.ResponseCallback;
import server.command.ServerCommand;

import com.ralrelix.protocol.ibeacon.BeaconRegion;
import com.ralrelix.proximity.core.service.protocol.ResolveIBeaconRequest;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.List;

public class ServerAdapter {
    /**
     * Coverage flags shared by every instance, created on the first $jacocoInit call; each step
     * sets its own slot to true once it has run.
     */
    public static transient boolean[] $jacocoData;

    /**
     * Public and mutable, so a change here affects the next resolveIBeacons call, since every call
     * reads these fields afresh.
     */
    public HttpURLConnectionWrapper httpClient;
    public Settings settings;
    public JsonMapper serializer;
    public ConfigStore requestFactory;
    public String endpoint;
    public SessionStore sessionStore;

    public ServerAdapter(HttpURLConnectionWrapper httpClient, Settings settings, JsonMapper serializer, ConfigStore requestFactory, String endpoint, SessionStore sessionStore) {
        boolean[] $jacocoInit = $jacocoInit();
        this.httpClient = httpClient;
        this.settings = settings;
        this.serializer = serializer;
        this.requestFactory = requestFactory;
        this.endpoint = endpoint;
        this.sessionStore = sessionStore;
        $jacocoInit[0] = true;
    }

    /**
     * Builds a fresh request and command on every call, so nothing carries over between lookups;
     * major and minor are boxed and passed on as given, null included.
     */
    public void resolveIBeacons(String uuid, Integer major, Integer minor, ResponseCallback<List<BeaconRegion>> callback) {
        boolean[] $jacocoInit = $jacocoInit();
        ResolveIBeaconRequest iBeaconRequest = new ResolveIBeaconRequest();
        $jacocoInit[7] = true;
        iBeaconRequest.setUuid(uuid);
        $jacocoInit[8] = true;
        iBeaconRequest.setMajor(major);
        $jacocoInit[9] = true;
        iBeaconRequest.setMinor(minor);
        $jacocoInit[10] = true;
        ServerCommand<ResolveIBeaconRequest, List<BeaconRegion>> resolveIBeaconsCommand = new ResolveIBeaconsCommand(this.settings, this.requestFactory, this.endpoint, this.sessionStore);
        $jacocoInit[11] = true;
        resolveIBeaconsCommand.execute(iBeaconRequest, callback, this.httpClient, this.serializer);
        $jacocoInit[12] = true;
    }

    /**
     * Returns the cached array, asking the JaCoCo offline runtime for it only while the static
     * field is still null.
     */
    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] $jacocoInit2 = Offline.getProbes(2640884195041004944L, "com/ralrelix/proximity/core/service/adapter/ServerAdapterImpl", 15);
        $jacocoData = $jacocoInit2;
        return $jacocoInit2;
    }
}
