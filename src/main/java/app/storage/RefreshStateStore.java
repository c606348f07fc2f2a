/*
 * Carries the server and app API keys and the "isGimbalStarted" flag across a data wipe by
 * serializing them to a file in external storage. saveRefreshState writes the file before data is
 * cleared. restoreRefreshState later copies the values back into SettingsStore and deletes the
 * file. Both methods log failures to Logcat and Crashlytics instead of throwing.
 */
package app.storage;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.ralrelix.hello.android.model.RefreshState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class RefreshStateStore
{
    public static final File stateFile;
    
    static {
        // Both methods use this single file, so each save replaces the state from the previous
        // one.
        stateFile = new File(Environment.getExternalStorageDirectory(), "gimbal.tmp");
    }
    
    public static void saveRefreshState(final String serverApiKey, final String appApiKey, final boolean monitoring) {
        final RefreshState refreshState = new RefreshState(serverApiKey, appApiKey, monitoring);
        ObjectOutputStream objectOutputStream = null;
        try {
            // A failure opening the stream leaves objectOutputStream null, so the finally block
            // skips close.
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(RefreshStateStore.stateFile));
            objectOutputStream.writeObject(refreshState);
        }
        catch (Exception e) {
            Log.e("AppRefreshUtils", "Unable to save refresh state: " + e.getMessage());
            FirebaseCrashlytics.getInstance().log("E/AppRefreshUtils: " + e);
        }
        finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                }
                catch (IOException ex) {}
            }
        }
    }
    
    /**
     * Puts a saved refresh state back into the settings and removes its file; without one nothing
     * changes.
     */
    public static void restoreRefreshState(final Context context) {
        if (!RefreshStateStore.stateFile.exists()) {
            return;
        }
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(new FileInputStream(RefreshStateStore.stateFile));
            // The cast requires a serialized RefreshState; anything else throws
            // ClassCastException, which the catch below logs.
            final RefreshState refreshState = (RefreshState)objectInputStream.readObject();
            // putSetting removes a key when its value is null, so a state saved without a server
            // key leaves "serverApiKey" unset rather than storing null.
            SettingsStore.putSetting(context, "serverApiKey", refreshState.getServerApiKey());
            SettingsStore.putSetting(context, "appApiKey", refreshState.getAppApiKey());
            SettingsStore.putFlag(context, "isGimbalStarted", refreshState.isMonitoring());
        }
        catch (Exception e) {
            Log.e("AppRefreshUtils", "Unable to restore refresh state: " + e.getMessage());
            FirebaseCrashlytics.getInstance().log("E/AppRefreshUtils: " + e);
        }
        finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                }
                catch (IOException ex) {}
            }
            // Deleting in finally drops the file even when reading failed, so a corrupt file is
            // tried only once and later calls return early.
            RefreshStateStore.stateFile.delete();
        }
    }
}
