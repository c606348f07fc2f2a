/*
 * Brings this app to the foreground. It looks among the app's own tasks for one whose base intent
 * targets the launcher component, moves that task to the front if found, and otherwise starts the
 * launch intent in a new task.
 */
package app.util2;

import android.app.ActivityManager;
import android.app.ActivityManager.AppTask;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.Objects;

public class AppLaunchUtil {

    public Context context;
    public ActivityManager activityManager;
    public VersionSupportChecker config;

    /**
     * The activity manager is fetched once here and reused by every call.
     */
    public AppLaunchUtil(Context context, VersionSupportChecker config) {
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.config = config;
    }

    public void bringAppToFront() {
        PackageManager manager = context.getPackageManager();
        Intent intent = manager.getLaunchIntentForPackage(context.getPackageName());

        // A package with no launch intent has nothing to open, so the call then does nothing.
        if (intent != null) {
            AppTask task = null;
            // Throws NullPointerException when config is null, before any task is inspected.
            Objects.requireNonNull(config);
            List<AppTask> appTasks = activityManager.getAppTasks();
            for (AppTask currentTask : appTasks) {
                // If the task is already on the stack
                boolean isSameTask = currentTask != null &&
                        currentTask.getTaskInfo() != null &&
                        currentTask.getTaskInfo().baseIntent != null &&
                        currentTask.getTaskInfo().baseIntent.getComponent() != null &&
                        currentTask.getTaskInfo().baseIntent.getComponent().equals(intent.getComponent());
                if (isSameTask) {
                    task = currentTask;
                    break;
                }
            }

            // If the task exists, simply bring it to the front
            if (task != null && task.getTaskInfo() != null) {
                task.moveToFront();
            }
            // If the task doesn't exist on the stack, launch it
            else {
                // NEW_TASK is needed because the context may not be an Activity, and starting an
                // activity from a non-Activity context without this flag is rejected.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
