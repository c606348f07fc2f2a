/*
 * Builds Android notifications that carry the app's icon and cancel themselves when tapped. On API
 * 26 and later it uses the Notification.Builder constructor that takes a channel ID. That ID is
 * resolved through a lazily created AndroidNotificationChannelManager, and only while the
 * manager's pending flag is set. A default ID triggers creation of the default channel. A custom
 * ID is checked for existence and causes the default channel to be deleted. The resolved ID is
 * then reused until the config key changes again.
 */
package app.communication.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.Random;

import app.android.services.AndroidSystemServices;
import app.pickup.RuntimeUtils;
import app.logging.PrivateLogger;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class AndroidNotificationManager {
    public static final PrivateLogger logger;
    public final Context context;
    public NotificationManager notificationManager;
    /**
     * Read from the application info at construction, so every notification built here uses the
     * app's own icon.
     */
    public int iconId;
    public Random random;
    /**
     * Created on the first channel lookup rather than in the constructor, so its config listener
     * registers only once a notification is built on API 26 or later.
     */
    public AndroidNotificationChannelManager channelManager;
    public static transient boolean[] $jacocoData;

    static {
        boolean[] $jacocoInit = $jacocoInit();
        logger = RuntimeUtils.getPrivateLogger(AndroidNotificationManager.class);
        $jacocoInit[69] = true;
    }

    public AndroidNotificationManager(Context context, AndroidSystemServices androidSystemServices) {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
        this.random = new Random();
        this.context = context;
        $jacocoInit[1] = true;
        this.iconId = context.getApplicationInfo().icon;
        $jacocoInit[2] = true;
        logger.logObject("Notification Icon ID: {}", this.iconId);
        $jacocoInit[3] = true;
        this.notificationManager = androidSystemServices.getNotificationManager();
        $jacocoInit[4] = true;
    }

    public final Notification.Builder buildNotification(String title, String message) {
        Notification.Builder builder;
        boolean[] $jacocoInit = $jacocoInit();
        // The constructor that takes a channel ID exists only from API 26. Older versions use the
        // context-only constructor and get no channel.
        if (Build.VERSION.SDK_INT >= 26) {
            $jacocoInit[44] = true;
            builder = new Notification.Builder(this.context, getChannelId());
            $jacocoInit[47] = true;
            $jacocoInit[45] = true;
        } else {
            builder = new Notification.Builder(this.context);
            $jacocoInit[48] = true;
            $jacocoInit[46] = true;
        }
        $jacocoInit[39] = true;
        Notification.Builder setContentTitle = builder.setContentTitle(title);
        $jacocoInit[40] = true;
        Notification.Builder setContentText = setContentTitle.setContentText(message);
        int i = this.iconId;
        $jacocoInit[41] = true;
        Notification.Builder smallIcon = setContentText.setSmallIcon(i);
        $jacocoInit[42] = true;
        // The builder is returned unbuilt, so callers can add further settings before calling
        // build().
        Notification.Builder autoCancel = smallIcon.setAutoCancel(true);
        $jacocoInit[43] = true;
        return autoCancel;
    }

    private String getChannelId() {
        String channelId;
        boolean[] $jacocoInit = $jacocoInit();
        if (this.channelManager != null) {
            $jacocoInit[64] = true;
        } else {
            $jacocoInit[65] = true;
            this.channelManager = new AndroidNotificationChannelManager();
            $jacocoInit[66] = true;
        }
        AndroidNotificationChannelManager lockedManager = this.channelManager;
        $jacocoInit[67] = true;
        // Holding the channel manager's lock serializes this check-and-resolve with the
        // synchronized write(). A config change arriving mid-resolution waits, and its flag is
        // raised after this block clears it, so the change is not lost.
        synchronized (lockedManager) {
            boolean[] managerProbes = AndroidNotificationChannelManager.$jacocoInit();
            // buildNotification calls this only on API 26 or later. Older versions get null.
            if (Build.VERSION.SDK_INT < 26) {
                channelId = null;
                managerProbes[6] = true;
            } else {
                // When nothing has changed since the last resolution, the cached channelId is
                // returned without any system calls.
                if (!this.channelManager.channelIdPending) {
                    managerProbes[7] = true;
                } else {
                    managerProbes[8] = true;
                    this.channelManager.channelId = this.channelManager.getChannelId();
                    managerProbes[9] = true;
                    // For example, with no key stored the config yields the default ID, so the
                    // default channel is created if needed and used.
                    boolean isDefault = "gimbal_default_channel_id".equals(this.channelManager.channelId);
                    AndroidNotificationChannelManager.$jacocoInit()[22] = true;
                    if (isDefault) {
                        managerProbes[10] = true;
                        AndroidNotificationChannelManager.channelLogger.logMessage("Gimbal SDK notification channel ID not configured. Using default notification channel.");
                        managerProbes[11] = true;
                        this.channelManager.createDefaultChannel(this.channelManager.channelId);
                        managerProbes[12] = true;
                    } else {
                        String configuredId = this.channelManager.channelId;
                        boolean[] existsProbes = AndroidNotificationChannelManager.$jacocoInit();
                        // A custom ID is used even when no channel with that ID exists. The app
                        // must create that channel, and until then only a message is logged.
                        if (this.channelManager.channelExists(configuredId)) {
                            existsProbes[29] = true;
                        } else {
                            existsProbes[30] = true;
                            AndroidNotificationChannelManager.channelLogger.logTagged("Notifications will not display until channel with id '{}' is created.", configuredId);
                            existsProbes[31] = true;
                        }
                        existsProbes[32] = true;
                        managerProbes[13] = true;
                        // Runs for every custom ID that gets resolved, whether or not the custom
                        // channel exists.
                        this.channelManager.deleteUnusedDefaultChannel();
                        managerProbes[14] = true;
                    }
                    // Cleared only after the steps above, so an exception thrown there leaves the
                    // flag set and the next call tries again.
                    this.channelManager.channelIdPending = false;
                    managerProbes[15] = true;
                }
                channelId = this.channelManager.channelId;
                managerProbes[16] = true;
            }
        }
        $jacocoInit()[63] = true;
        return channelId;
    }

    public static boolean[] $jacocoInit() {
        // Returns the cached probe array, obtaining it only on the first call.
        boolean[] data = $jacocoData;
        if (data != null) {
            return data;
        }
        boolean[] probes = Offline.getProbes(7545833667898523713L, "com/ralrelix/internal/communication/services/AndroidNotificationManager", 70);
        $jacocoData = probes;
        return probes;
    }
}
