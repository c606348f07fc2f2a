/*
 * Resolves one sighted transmitter by sending an HTTP GET to an address built from the request's
 * payload and mapping the JSON answer into a response object. handleRequest runs on a pool thread
 * through CommandTask. It reports a success, an HTTP error status or a failure after the GET to
 * the callback itself. An exception thrown by the GET or before it escapes to CommandTask.run. It
 * uses the settings inherited from ServerCommand and a class-wide logger.
 */
package server.command;

import app.logging.PrivateLogger;
import app.networking.HttpResponse;
import app.networking.HttpURLConnectionWrapper;
import app.pickup.RuntimeUtils;
import app.settings.core.Settings;
import json.internal.JsonMapper;
import proximity.ResponseCallback;

import com.ralrelix.proximity.core.service.protocol.ResolveTransmittersRequest;
import com.ralrelix.proximity.core.service.protocol.ResolveTransmittersResponse;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class ResolveTransmittersCommand extends ServerCommand {
    public static transient boolean[] $jacocoData;
    /**
     * Set once in the static initializer; the success path asks it whether logging is enabled
     * before rendering the response as JSON.
     */
    public static final PrivateLogger log;

    static {
        boolean[] $jacocoInit = $jacocoInit();
        log = RuntimeUtils.getPrivateLogger(ResolveTransmittersCommand.class);
        $jacocoInit[20] = true;
    }

    public ResolveTransmittersCommand(Settings settings) {
        super(settings);
        $jacocoInit()[0] = true;
    }

    @Override
    public void handleRequest(Object request, final ResponseCallback callback, HttpURLConnectionWrapper httpClient, JsonMapper serializer) {
        boolean[] $jacocoInit = $jacocoInit();
        // The cast expects a ResolveTransmittersRequest; any other type throws ClassCastException
        // here, which CommandTask.run handles.
        ResolveTransmittersRequest req = (ResolveTransmittersRequest) request;
        final String address;
        // Both service ids build the address the same way
        if (req.getSighting().getServiceId().equals("FEFD")) {
            $jacocoInit[1] = true;
            address = this.settings.encodePayload(req.getPayload());
            $jacocoInit[2] = true;
        } else {
            address = this.settings.encodePayload(req.getPayload());
            $jacocoInit[3] = true;
        }
        final PrivateLogger privateLogger = log;
        privateLogger.logObject("### GET {}", address);
        $jacocoInit[4] = true;
        boolean[] httpProbes = HttpURLConnectionWrapper.$jacocoInit();
        // The GET sits outside the try, so a failure inside this call propagates to
        // CommandTask.run instead of the code-100 report below.
        HttpResponse result = httpClient.get(address, null);
        httpProbes[2] = true;
        try {
            $jacocoInit[5] = true;
            if (result.isSuccessful()) {
                $jacocoInit[6] = true;
                // The body bytes are mapped to ResolveTransmittersResponse and the request's
                // sighting is copied onto it, so the callback sees the sighting that triggered the
                // lookup.
                ResolveTransmittersResponse response = serializer.fromJsonBytes(ResolveTransmittersResponse.class, result.getBody());
                $jacocoInit[7] = true;
                response.setSighting(req.getSighting());
                $jacocoInit[8] = true;
                callback.onResponse(response);
                $jacocoInit[9] = true;
                if (log.isLoggable()) {
                    $jacocoInit[11] = true;
                    // In both branches the result is closed only after the callback has run; with
                    // logging enabled the response is also rendered as JSON with an indent
                    // argument of 4.
                    result.close();
                    JsonMapper.toJsonString(response, 4);
                    $jacocoInit[12] = true;
                } else {
                    result.close();
                    $jacocoInit[10] = true;
                }
            } else {
                // A non-successful result is closed and its status reported as an error.
                result.close();
                callback.onError(result.getStatusCode(), result.getErrorMessage());
                $jacocoInit[13] = true;
            }
        } catch (Exception e) {
            // Any exception inside the try, from mapping, setSighting or the callback, closes the
            // result, logs the message with the address and reports code 100 with the localized
            // message. Because this returns normally, CommandTask adds no second error.
            result.close();
            $jacocoInit[15] = true;
            log.logDetails("### FAILED - {}  {}", e.getMessage(), address);
            $jacocoInit[16] = true;
            callback.onError(100, e.getLocalizedMessage());
            $jacocoInit[17] = true;
            $jacocoInit[18] = true;
            $jacocoInit[19] = true;
            return;
        }
        $jacocoInit[14] = true;
        $jacocoInit[18] = true;
        $jacocoInit[19] = true;
    }

    /**
     * Returns the cached probe array, fetching it from the JaCoCo offline runtime only on first
     * use.
     */
    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] $jacocoInit2 = Offline.getProbes(1595884232560539481L, "com/ralrelix/proximity/core/service/commands/AnonymousResolveTransmittersCommand", 21);
        $jacocoData = $jacocoInit2;
        return $jacocoInit2;
    }
}
