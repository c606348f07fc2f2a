/*
 * Resolves and maintains the notification channel used on Android 8.0 (API 26) and later. The
 * channel ID comes from the config store key Notification_Channel_ID. It is read through a cache
 * held on the store and falls back to a built-in default ID when the stored value is null or
 * empty. The constructor registers the object as a listener for that key, so a change raises
 * channelIdPending and the next caller resolves the channel again. Creating, deleting and looking
 * up channels all go through a NotificationManager fetched lazily from the app's system services.
 */
package app.communication.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import app.AppComponents;
import app.store.ConfigStore;
import app.store.ValueWriter;
import app.android.services.AndroidSystemServices;
import app.pickup.RuntimeUtils;
import app.logging.PrivateLogger;
import app.logging.PublicLogger;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class AndroidNotificationChannelManager implements ValueWriter {
    public static final PrivateLogger logger;
    public static final PublicLogger channelLogger;
    public NotificationManager notificationManager;
    /**
     * True until a caller has resolved channelId, and set again when the config key changes.
     * Callers read and clear it while holding this object's lock, the same lock write() takes.
     */
    public boolean channelIdPending;
    /**
     * Last resolved channel ID, meaningful only once channelIdPending has been cleared.
     */
    public String channelId;
    public static transient boolean[] $jacocoData;

    static {
        boolean[] $jacocoInit = $jacocoInit();
        logger = RuntimeUtils.getPrivateLogger(AndroidNotificationChannelManager.class);
        $jacocoInit[52] = true;
        channelLogger = RuntimeUtils.getPublicLogger(AndroidNotificationChannelManager.class);
        $jacocoInit[53] = true;
    }

    public AndroidNotificationChannelManager() {
        boolean[] $jacocoInit = $jacocoInit();
        // Channels exist only from API 26. On older versions the object is still built, and only
        // an error is logged.
        if (Build.VERSION.SDK_INT >= 26) {
            $jacocoInit[0] = true;
        } else {
            $jacocoInit[1] = true;
            logger.logError("Using AndroidNotificationChannelManager from Android version 7.1 or older?");
            $jacocoInit[2] = true;
        }
        // Starts pending so that the first lookup resolves the ID.
        this.channelIdPending = true;
        $jacocoInit[3] = true;
        ConfigStore configStore = AppComponents.getInstance().getConfigStore();
        $jacocoInit[51] = true;
        String[] keys = {"Notification_Channel_ID"};
        $jacocoInit[4] = true;
        // Registering for this single key makes the store call write() when the channel ID setting
        // changes.
        configStore.addListener(this, keys);
        $jacocoInit[5] = true;
    }

    public final String getChannelId() {
        String configuredChannelId;
        boolean[] $jacocoInit = $jacocoInit();
        ConfigStore configStore = AppComponents.getInstance().getConfigStore();
        $jacocoInit[51] = true;
        // The lock is on the store while its cache is filled. A null cached value means
        // preferences have not been read yet, and the default ID is supplied when the key is
        // absent.
        synchronized (configStore) {
            boolean[] configProbes = ConfigStore.$jacocoInit();
            if (configStore.cachedChannelId == null) {
                configProbes[191] = true;
                configStore.cachedChannelId = configStore.preferences.getString("Notification_Channel_ID", "gimbal_default_channel_id");
                configProbes[192] = true;
            } else {
                configProbes[190] = true;
            }
            configuredChannelId = configStore.cachedChannelId;
            configProbes[193] = true;
        }
        $jacocoInit[17] = true;
        // Null and empty values both fall back to the default ID. For example, a stored "" returns
        // the default ID instead of an empty channel ID.
        if (configuredChannelId == null) {
            $jacocoInit[18] = true;
        } else if (configuredChannelId.isEmpty()) {
            $jacocoInit[19] = true;
        } else {
            $jacocoInit[21] = true;
            return configuredChannelId;
        }
        $jacocoInit[20] = true;
        return "gimbal_default_channel_id";
    }

    public NotificationManager getNotificationManager() {
        AndroidSystemServices androidSystemServices;
        boolean[] $jacocoInit = $jacocoInit();
        // Fetched on first use and then reused for every later channel call.
        if (this.notificationManager != null) {
            $jacocoInit[46] = true;
        } else {
            $jacocoInit[47] = true;
            androidSystemServices = AppComponents.getInstance().getAndroidSystemServices();
            $jacocoInit[50] = true;
            this.notificationManager = androidSystemServices.getNotificationManager();
            $jacocoInit[48] = true;
        }
        NotificationManager manager = this.notificationManager;
        $jacocoInit[49] = true;
        return manager;
    }

    public final void createDefaultChannel(String newChannelId) {
        boolean[] $jacocoInit = $jacocoInit();
        // Creates the channel only when it is absent, so repeated calls create it at most once.
        if (!channelExists(newChannelId)) {
            $jacocoInit[24] = true;
            channelLogger.logMessage("Creating default notification channel.");
            $jacocoInit[25] = true;
            // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT. The channel's user-visible
            // name is "default".
            NotificationChannel channel = new NotificationChannel(newChannelId, "default", 3);
            $jacocoInit[45] = true;
            $jacocoInit[26] = true;
            getNotificationManager().createNotificationChannel(channel);
            $jacocoInit[27] = true;
        } else {
            $jacocoInit[23] = true;
        }
        $jacocoInit[28] = true;
    }

    public final void deleteUnusedDefaultChannel() {
        boolean[] $jacocoInit = $jacocoInit();
        // Removes the default-ID channel only if it exists. Callers use this when a custom ID is
        // in effect, so the default channel is not used.
        if (!channelExists("gimbal_default_channel_id")) {
            $jacocoInit[33] = true;
        } else {
            $jacocoInit[34] = true;
            logger.logMessage("Deleting unused Gimbal default notification channel.");
            $jacocoInit[35] = true;
            NotificationManager manager = getNotificationManager();
            $jacocoInit[36] = true;
            manager.deleteNotificationChannel("gimbal_default_channel_id");
            $jacocoInit[37] = true;
        }
        $jacocoInit[38] = true;
    }

    public final boolean channelExists(String id) {
        boolean[] $jacocoInit = $jacocoInit();
        boolean exists;
        // getNotificationChannel returns null for an unknown ID, and that null check is the whole
        // existence test.
        if (getNotificationManager().getNotificationChannel(id) != null) {
            $jacocoInit[42] = true;
            exists = true;
        } else {
            exists = false;
            $jacocoInit[43] = true;
        }
        $jacocoInit[44] = true;
        return exists;
    }

    // A changed channel ID setting makes the next notification resolve its channel again.
    @Override
    public synchronized void write(String key, Object value) {
        boolean[] $jacocoInit = $jacocoInit();
        // The new value is not kept here. Only the flag is raised, and the next resolution rereads
        // the ID through getChannelId().
        if (!"Notification_Channel_ID".equals(key)) {
            $jacocoInit[39] = true;
        } else {
            this.channelIdPending = true;
            $jacocoInit[40] = true;
        }
        $jacocoInit[41] = true;
    }

    public static boolean[] $jacocoInit() {
        // Returns the cached probe array, obtaining it only on the first call.
        boolean[] data = $jacocoData;
        if (data != null) {
            return data;
        }
        boolean[] probes = Offline.getProbes(-6990557122412208681L, "com/ralrelix/internal/communication/services/AndroidNotificationChannelManager", 54);
        $jacocoData = probes;
        return probes;
    }
}
