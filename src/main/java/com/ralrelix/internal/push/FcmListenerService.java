/*
 * Bridges Firebase Cloud Messaging callbacks to background work: an incoming message with a
 * communication payload is parsed into an InternalCommunication and queued for PushHandlerService
 * with the PROCESS_PUSH action, and a token refresh queues an ACQUIRE_TOKEN request for that same
 * service. Parsing happens in the messaging callback, while delivery and token sync run later
 * inside the job service.
 */
package com.ralrelix.internal.push;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralrelix.internal.communication.InternalCommunication;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

/**
 * Receives the SDK's push messages and token changes and hands them to PushHandlerService. A
 * message carries its communication as JSON under the data key "communication".
 */
public class FcmListenerService extends FirebaseMessagingService {
    public static transient boolean[] $jacocoData;
    /**
     * Created once when the class loads and shared by every instance of the service.
     */
    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(FcmListenerService.class);

    public FcmListenerService() {
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        String json = message.getData().get("communication");
        // Messages without this data key are dropped silently, with nothing logged.
        if (json == null) {
            return;
        }
        try {
            // Any failure in parsing, building the intent or queueing is caught below, so a bad
            // payload is logged and dropped instead of escaping the callback.
            InternalCommunication communication = RuntimeUtils.getTransportRuntime().fromJson(InternalCommunication.class, json);
            Intent intent = new Intent(this, PushHandlerService.class);
            intent.setAction("com.ralrelix.internal.push.action.PROCESS_PUSH");
            // PushHandlerService reads this back with getParcelableExtra under the same key, so
            // the key string must stay identical in both classes.
            intent.putExtra("com.ralrelix.internal.push.extra.INTERNAL_COMMUNICATION", communication);
            // Job ID 1001 is also used in onNewToken; JobIntentService expects one consistent job
            // ID per service class.
            JobIntentService.enqueueWork(this, PushHandlerService.class, 1001, intent);
        } catch (Exception e) {
            logger.logDetails("Failed to read push message", e);
        }
    }

    /**
     * A new token is fetched and stored the same way as at push start.
     */
    @Override
    public void onNewToken(String token) {
        // The new token argument is not forwarded; the handler's ACQUIRE_TOKEN branch calls
        // syncToken on its own.
        Intent intent = new Intent(this, PushHandlerService.class);
        intent.setAction("com.ralrelix.internal.push.action.ACQUIRE_TOKEN");
        JobIntentService.enqueueWork(this, PushHandlerService.class, 1001, intent);
    }

    static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] created = Offline.getProbes(6176123763272029827L, "com/ralrelix/internal/push/FcmListenerService", 6);
        $jacocoData = created;
        return created;
    }
}
