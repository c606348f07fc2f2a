/*
 * Reports whether the app may post notifications as a tri-state Boolean: true or false when the
 * platform answers, null when the query throws. On API 24 and later it reflectively calls
 * NotificationManager.areNotificationsEnabled. Earlier versions ask AppOpsManager.checkOpNoThrow
 * about the OP_POST_NOTIFICATION operation for this app's uid and package.
 */
package app.util2;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

public class AndroidNotificationChecker {

    public static final PrivateLogger LOG = RuntimeUtils.getPrivateLogger(AndroidNotificationChecker.class);

    public Context context;
    public VersionSupportChecker config;

    public AndroidNotificationChecker(Context context, VersionSupportChecker config) {
        this.context = context;
        this.config = config;
    }


    /**
     * Throws NullPointerException if config is null, even though config is not otherwise read
     * here. Callers must handle a null result.
     */
    public Boolean isNotificationsEnabled() {
        Objects.requireNonNull(config);
        if (Build.VERSION.SDK_INT >= 24) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                Method areNotificationsEnabledMethod = NotificationManager.class.getMethod("areNotificationsEnabled");
                return (Boolean) areNotificationsEnabledMethod.invoke(notificationManager);
            } catch (Exception e) {
                LOG.e("Could not determine if notifications are enabled.", e);
            }
        } else {
            Objects.requireNonNull(config);
            try {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = context.getApplicationInfo();
                String packageName = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", int.class, int.class, String.class);
                Field opPostNotificationField = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // OP_POST_NOTIFICATION is static, so Field.get ignores the object argument passed
                // to it.
                int value = (int)opPostNotificationField.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; every other mode returned by the check
                // gives false.
                return (int)checkOpNoThrowMethod.invoke(appOpsManager, value, uid, packageName) == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                LOG.e("Could not determine if notifications are enabled.", e);
            }
        }
        return null;
    }

}
