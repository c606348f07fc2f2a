package app.push;

import app.jobs.Job;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.store.ConfigStore;
import app.store.ValueWriter;
import app.util.PreferencesStore;
import app.util.TimeProvider;
import com.ralrelix.internal.protocol.PushProperties;
import com.qsl.faar.protocol.UserPushDetail;
import jobs.JobCallback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Chooses one push action per run: send the active token, unregister a synced one, or fetch and
 * store a first token. It is rescheduled whenever a watched setting changes.
 */
public class PushTokenJob extends Job implements ValueWriter {

    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(PushTokenJob.class);
    
    public final PushSyncService syncService;
    public ConfigStore settings;
    public PushSourceDetector registrationInfo;

    /**
     * Constructor for PushTokenJob.
     * @param preferencesStore PersistedConfig to store and retrieve public variables.
     * @param time TimeProvider object that provides the current time.
     * @param syncService Class that checks if the proper conditions are met to sync.
     * @param settings Public Settings to store and retrieve public variables.
     * @param registrationInfo Detector that returns the source of the pushListener.
     */
    public PushTokenJob(PreferencesStore preferencesStore,
                        TimeProvider time,
                        PushSyncService syncService,
                        ConfigStore settings,
                        PushSourceDetector registrationInfo) {
        super(preferencesStore, time, "PushTokenJob");
        this.syncService = syncService;
        this.settings = settings;
        this.registrationInfo = registrationInfo;
        // These keys must match the cases in write, or a change will not reschedule the job.
        settings.addListener(this, "Registration_Properties", "Push_Properties",
                "Communicate_Enabled");
    }

    public final PushProperties getPushProperties() {
        return settings.getPushProperties();
    }

    public final boolean needsInitialRegistration() {
        // A first token is fetched only when the push source is GIMBAL.
        if (!PushSource.GIMBAL.equals(registrationInfo.getSource())) {
            return false;
        }
        PushProperties properties = getPushProperties();
        // Neither a provisional token nor a registration id is stored yet, so there is nothing to
        // sync or unregister.
        return settings.isCommunicateEnabled()
                && syncService.isReadyToSync()
                && properties.getProvisionalToken() == null
                && properties.getPushRegistrationId() == null;
    }

    public final boolean needsProvisionalSync() {
        PushProperties properties = getPushProperties();
        // Sync is off or not ready, yet a token is still registered with the backend, so it has to
        // be removed.
        return (!settings.isCommunicateEnabled()
                || !syncService.isReadyToSync())
                && syncService.isProvisionalTokenSynced(properties);
    }

    /**
     * Checks local settings to see if the pushToken needs updating in the backend.
     * @return true if only a registration id is set, or a provisional token has not been synced.
     */
    public final boolean needsPushTokenUpdate() {
        PushProperties properties = getPushProperties();
        // Sends when communication is on and sync is ready. Either a bare registration id or a
        // changed provisional token is enough.
        return settings.isCommunicateEnabled()
                && syncService.isReadyToSync()
                && (syncService.hasOnlyRegistrationId(properties)
                || syncService.hasUnsyncedProvisionalToken(properties));
    }

    /**
     * Checks whether the job has work to do.
     * @return true if a token needs to be registered, unregistered or stored locally.
     */
    public final boolean shouldRunJob() {
        boolean shouldRun = false;
        // An unregistered user never runs, even with retries pending. Otherwise a pending retry
        // forces a run before any state checks.
        if (!settings.isRegistered()) {
            //do nothing
        } else if (getRetryCount() > 0) {
            shouldRun = true;
        } else if (needsPushTokenUpdate()) {
            shouldRun = true;
        } else if (needsProvisionalSync()) {
            shouldRun = true;
        } else if (needsInitialRegistration()) {
            shouldRun = true;
        }
        return shouldRun;
    }

    @Override
    public void write(String key, Object value) {
        // The written value is ignored; only the key decides. Unlisted keys do nothing.
        switch (key) {
            case "Push_Properties":
                log.logArgs("Push properties changed. Scheduling push token job.");
                reschedule();
                break;
            case "Communicate_Enabled":
                log.logArgs("Communications state changed. Scheduling push token job.");
                reschedule();
                break;
            case "Registration_Properties":
                log.logArgs("Registration state changed. Scheduling push token job.");
                reschedule();
                break;
            default:
                break;
        }
    }

    @Override
    public void execute(AtomicBoolean stopped) {
        JobCallback callback = new JobCallback();
        if (!settings.isRegistered()) {
            return;
        } else if (needsPushTokenUpdate()) {
            /*
             * We need to sync a just received push token.
             */
            String token = syncService.getActiveToken(getPushProperties());
            String url = syncService.preferences.buildUserUrl("v4", "pushdetail");
            UserPushDetail payload = new UserPushDetail();
            payload.setPlatform("android");
            payload.setToken(token);
            syncService.pushDetailClient.sendAsync(url, payload, UserPushDetail.class,
                    new PushRegistrationCallback(syncService, token, callback));
            // Waits on the JobCallback handed to the registration callback, so the request
            // finishes within this run.
            callback.await();
        } else if (needsProvisionalSync()) {
            /*
             * Push is not ready to sync, so unregister the synced token.
             */
            String url = syncService.preferences.buildUserUrl("v4", "pushdetail");
            // Sends a delete to the same pushdetail URL with no body.
            syncService.pushService.send(url, null, null, null,
                    new PushUnregistrationCallback(syncService, callback));
            callback.await();
        } else if (needsInitialRegistration()) {
            /* Fetch the local push token and store it. */
            syncService.syncToken();
        }
    }

    @Override
    public long getNextScheduledTime() {
        // A huge delay stands for "not due" when there is no work.
        long delay = Long.MAX_VALUE / 2;
        if (shouldRunJob()) {
            delay = timeProvider.getCurrentTimeMillis();
        }
        return delay;
    }

    @Override
    public boolean isRecurring() {
        return true;
    }

    @Override
    public void reschedule() {
        // Listener-triggered reschedules are dropped when no work is pending.
        if (shouldRunJob()) {
            super.reschedule();
        }
    }
}
