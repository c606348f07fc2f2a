/*
 * Runs one server command on a worker thread and makes sure the caller's callback hears of any
 * failure the command throws. run calls the command's handleRequest, which on a normal return is
 * expected to have called the callback itself. When it throws, handleFailure logs details for HTTP
 * 4xx errors, and run then reports the unknown-type code with the text "incomplete". Each task
 * holds only the command, request, callback, client and mapper handed to its constructor.
 */
package server.command;

import app.networking.Http4xxException;
import app.networking.HttpURLConnectionWrapper;
import json.internal.JsonMapper;
import app.proximity.ProximityErrorCode;
import proximity.ResponseCallback;

import com.ralrelix.proximity.core.service.protocol.ResolveTransmittersRequest;
import com.ralrelix.proximity.core.service.protocol.ServerError;
import com.ralrelix.proximity.core.service.protocol.parser.ServerErrorParser;
import com.ralrelix.proximity.core.service.protocol.parser.ServerErrorParserImpl;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class CommandTask implements Runnable {
    public static transient boolean[] $jacocoData;

    /**
     * Set once in the constructor; run hands request, callback, client and mapper to command
     * unchanged.
     */
    public final ServerCommand command;
    public final ResponseCallback callback;
    public final HttpURLConnectionWrapper httpClient;
    public final Object request;
    public final JsonMapper serializer;

    public CommandTask(ServerCommand command, Object obj, ResponseCallback responseCallback, HttpURLConnectionWrapper httpURLConnectionWrapper, JsonMapper jsonMapper) {
        boolean[] $jacocoInit = $jacocoInit();
        this.command = command;
        this.request = obj;
        this.callback = responseCallback;
        this.httpClient = httpURLConnectionWrapper;
        this.serializer = jsonMapper;
        $jacocoInit[0] = true;
    }

    /**
     * Only logs and never calls the callback, so run still reports the error after this returns,
     * the early 404 returns included; an exception that is not an Http4xxException does nothing
     * here.
     */
    public void handleFailure(Object request, Exception e, String errorMessage, int errorCode) {
        boolean[] $jacocoInit = $jacocoInit();
        if (!(e instanceof Http4xxException)) {
            $jacocoInit[14] = true;
        } else {
            // For a transmitter lookup a message starting with "404", e.g. "404 Not Found",
            // returns before any logging; a null message or other text falls through to the status
            // check.
            if (!(request instanceof ResolveTransmittersRequest)) {
                $jacocoInit[15] = true;
            } else {
                $jacocoInit[16] = true;
                String eMsg = e.getMessage();
                $jacocoInit[17] = true;
                if (eMsg == null) {
                    $jacocoInit[18] = true;
                } else if (eMsg.startsWith("404")) {
                    $jacocoInit[20] = true;
                    return;
                } else {
                    $jacocoInit[19] = true;
                }
            }
            Http4xxException e2 = (Http4xxException) e;
            $jacocoInit[21] = true;
            // Status 404 is left unlogged for every request type, so only other 4xx codes such as
            // 400 or 403 reach the logging below.
            if (e2.getStatusCode() == 404) {
                $jacocoInit[24] = true;
                return;
            }
            $jacocoInit[23] = true;
            ServerCommand.getLog().logTwoObjects("{}: {}", e.getClass().getSimpleName(), e.getMessage());
            $jacocoInit[25] = true;
            ServerCommand.getLog().logDetails("### Http4xxException: {}", e.toString());
            $jacocoInit[26] = true;
            // The error body is parsed into a ServerError so its reason can be logged beside the
            // status; an exception thrown while parsing or logging leaves the inner catch in run
            // and reaches its outer Throwable handler, which still reports the error and then
            // rethrows.
            ServerErrorParser parser = new ServerErrorParserImpl();
            $jacocoInit[27] = true;
            ServerError serverError = parser.parse(e2.getErrorMessage());
            $jacocoInit[28] = true;
            int errorCode2 = e2.getStatusCode();
            $jacocoInit[29] = true;
            String errorMessage2 = serverError.getReason();
            $jacocoInit[30] = true;
            ServerCommand.getLog().logDetails("### ErrorCode: {} Message: {}", Integer.valueOf(errorCode2), errorMessage2);
            $jacocoInit[31] = true;
        }
        $jacocoInit[32] = true;
    }

    @Override
    public void run() {
        boolean[] $jacocoInit = $jacocoInit();
        // Read once before the call so every failure path reports the same code.
        ProximityErrorCode errorType = ProximityErrorCode.PROXIMITY_UNKNOWN_TYPE;
        boolean[] errorTypeProbes = ProximityErrorCode.$jacocoInit();
        int errorCode = errorType.code;
        errorTypeProbes[4] = true;
        // Any failure ends with the unknown-type error reported to the callback
        try {
            try {
                $jacocoInit[1] = true;
                // A normal return ends the task here, so on success the callback is reached only
                // through handleRequest itself.
                this.command.handleRequest(this.request, this.callback, this.httpClient, this.serializer);
                $jacocoInit[2] = true;
                $jacocoInit[13] = true;
                return;
            } catch (Exception e) {
                $jacocoInit[5] = true;
                handleFailure(this.request, e, "incomplete", errorCode);
            }
        } catch (Throwable th) {
            $jacocoInit[10] = true;
            // Reached for throwables that are not Exceptions and for anything thrown from
            // handleFailure; the callback is told before the throwable is rethrown out of the
            // worker's run.
            this.callback.onError(errorCode, "incomplete");
            $jacocoInit[11] = true;
            $jacocoInit[12] = true;
            throw th;
        }
        $jacocoInit[7] = true;
        // Reached after any Exception was handled, including the 404 cases handleFailure skipped.
        this.callback.onError(errorCode, "incomplete");
        $jacocoInit[8] = true;
        $jacocoInit[13] = true;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] $jacocoInit2 = Offline.getProbes(-2674513480888923993L, "com/ralrelix/proximity/core/service/commands/ServerCommand$1", 33);
        $jacocoData = $jacocoInit2;
        return $jacocoInit2;
    }
}
