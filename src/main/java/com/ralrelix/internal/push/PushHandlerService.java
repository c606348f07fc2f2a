/*
 * Runs queued push work in the background: onCreate wires three collaborators from the SDK
 * singletons, then each onHandleWork call dispatches on the intent action. PROCESS_PUSH hands the
 * parcelled communication to the central communication manager, ACQUIRE_TOKEN asks the push sync
 * service to sync its token, and MIGRATE_PUSH turns push on when a sender ID is already stored.
 * Each branch catches and logs its own exceptions, so one failed job does not stop later work; a
 * null action returns silently and an unknown one is only logged.
 */
package com.ralrelix.internal.push;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.logging.PrivateLogger;
import app.AppComponents;
import app.sdk.internal.SdkManager;
import app.communication.services.CentralCommunicationManager;
import app.push.PushProcessor;
import app.push.PushProcessorImpl;
import app.push.PushSyncService;
import app.pickup.RuntimeUtils;

import com.ralrelix.internal.communication.InternalCommunication;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import app.context.SupportUtils;

public class PushHandlerService extends JobIntentService {
    public static transient boolean[] $jacocoData;
    /**
     * Assigned in the static block after the probe array is fetched, so it is ready before any
     * instance exists.
     */
    public static final PrivateLogger logger;
    /**
     * Holds the CentralCommunicationManager used only by the PROCESS_PUSH branch.
     */
    public CentralCommunicationManager pushProcessor;
    /**
     * Used by both the ACQUIRE_TOKEN and MIGRATE_PUSH branches.
     */
    public PushSyncService tokenManager;
    /**
     * Declared as PushProcessor but cast to PushProcessorImpl in the MIGRATE_PUSH branch.
     */
    public PushProcessor pushSettings;

    static {
        boolean[] probes = $jacocoInit();
        logger = RuntimeUtils.getPrivateLogger(PushHandlerService.class);
        probes[47] = true;
    }

    public PushHandlerService() {
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    @Override
    public void onCreate() {
        boolean[] probes = $jacocoInit();
        super.onCreate();
        probes[1] = true;
        SupportUtils.initialize(getApplication());
        probes[2] = true;
        SdkManager appGateway = SdkManager.getInstance();
        // Reads centralCommunicationManager straight from the field and sets SdkManager's own
        // coverage slot 82 here; the AppComponents lookup below does the same with its slot 124.
        boolean[] gatewayProbes = SdkManager.getProbes();
        CentralCommunicationManager communicationManager = appGateway.centralCommunicationManager;
        gatewayProbes[82] = true;
        this.pushProcessor = communicationManager;
        probes[3] = true;
        // All three fields are fetched once per service instance and reused for every job it
        // handles, so onHandleWork relies on onCreate having run first.
        this.tokenManager = AppComponents.getInstance().getPushSyncService();
        probes[4] = true;
        AppComponents appComponents = AppComponents.getInstance();
        boolean[] componentProbes = AppComponents.getProbes();
        PushProcessor settings = appComponents.pushSettings;
        componentProbes[124] = true;
        this.pushSettings = settings;
        probes[5] = true;
    }

    @Override
    public void onHandleWork(Intent intent) {
        boolean[] probes = $jacocoInit();
        String action = intent.getAction();
        // Returning here keeps action.hashCode() below from throwing NullPointerException.
        if (action == null) {
            probes[16] = true;
            return;
        }
        // Map the action to a branch index; any other value means an unknown action
        char c = 65535;
        // Each hash test is confirmed with equals because different strings can share a hash code;
        // a hash match whose text differs leaves c at 65535.
        int hashCode = action.hashCode();
        if (hashCode != -851062227) {
            if (hashCode != -7849967) {
                if (hashCode != -1791990807) {
                    probes[17] = true;
                } else if (!action.equals("com.ralrelix.internal.push.action.PROCESS_PUSH")) {
                    probes[18] = true;
                } else {
                    c = 0;
                    probes[19] = true;
                }
            } else if (!action.equals("com.ralrelix.internal.push.action.ACQUIRE_TOKEN")) {
                probes[20] = true;
            } else {
                c = 1;
                probes[21] = true;
            }
        } else if (!action.equals("com.ralrelix.internal.push.action.MIGRATE_PUSH")) {
            probes[22] = true;
        } else {
            c = 2;
            probes[23] = true;
        }
        // c is 0, 1 or 2 for PROCESS_PUSH, ACQUIRE_TOKEN and MIGRATE_PUSH, and 65535 falls through
        // to the unknown-action log.
        if (c == 0) {
            probes[24] = true;
            // Reads the extra under the key FcmListenerService writes; the result is null if the
            // extra is absent, and the cast assumes the stored object is an InternalCommunication.
            InternalCommunication internalCommunication = (InternalCommunication) intent.getParcelableExtra("com.ralrelix.internal.push.extra.INTERNAL_COMMUNICATION");
            probes[25] = true;
            try {
                // Any exception from delivery is logged and swallowed, so the job still completes
                // and JobIntentService moves on to the next one.
                this.pushProcessor.deliverCommunication(internalCommunication);
                probes[31] = true;
            } catch (Exception e) {
                probes[32] = true;
                logger.logDetails("Failed to process push message", e);
                probes[33] = true;
            }
            probes[34] = true;
            probes[26] = true;
        } else if (c == 1) {
            try {
                // Failures are logged rather than rethrown, and no retry is scheduled from here.
                this.tokenManager.syncToken();
                probes[35] = true;
            } catch (Exception e) {
                probes[36] = true;
                logger.logDetails("Failed to acquire FCM token", e);
                probes[37] = true;
            }
            probes[38] = true;
            probes[27] = true;
        } else if (c != 2) {
            logger.logError("Got unknown intent action: {}", action);
            probes[29] = true;
        } else {
            try {
                // Only an existing sender ID triggers the switch; without one, this branch changes
                // nothing and logs nothing.
                if (this.tokenManager.hasSenderId()) {
                    probes[40] = true;
                    ((PushProcessorImpl) this.pushSettings).setPushEnabled(true);
                    probes[41] = true;
                    logger.logMessage("Migrated from sender ID to push enabled");
                    probes[42] = true;
                } else {
                    probes[39] = true;
                }
                probes[43] = true;
            } catch (Exception e) {
                probes[44] = true;
                logger.logDetails("Failed to migrate from sender ID", e);
                probes[45] = true;
            }
            probes[46] = true;
            probes[28] = true;
        }
        // Marks the common exit reached by every branch except the early null-action return.
        probes[30] = true;
    }

    /**
     * The 48 slots cover indices 0 to 47, with slot 47 set by the static initializer.
     */
    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] created = Offline.getProbes(2930360432756954320L, "com/ralrelix/internal/push/PushHandlerService", 48);
        $jacocoData = created;
        return created;
    }
}
