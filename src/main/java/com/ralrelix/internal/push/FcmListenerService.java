package com.ralrelix.internal.push;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

/**
 * This class adds no overrides, so all message and token handling comes from
 * FirebaseMessagingService.
 */
public class FcmListenerService extends FirebaseMessagingService {
    public static transient boolean[] $jacocoData;

    public FcmListenerService() {
        boolean[] probes = $jacocoInit();
        probes[0] = true;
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
