package app.storage;

import android.os.Environment;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.ralrelix.hello.android.model.RefreshState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class RefreshStateStore
{
    public static final File stateFile;
    
    static {
        stateFile = new File(Environment.getExternalStorageDirectory(), "gimbal.tmp");
    }
    
    public static void saveRefreshState(final String s, final String s2, final boolean b) {
        final RefreshState refreshState = new RefreshState(s, s2, b);
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(RefreshStateStore.stateFile));
            objectOutputStream.writeObject(refreshState);
        }
        catch (Exception obj) {
            Log.e("AppRefreshUtils", "Unable to save refresh state: " + obj.getMessage());
            FirebaseCrashlytics.getInstance().log("E/AppRefreshUtils: " + obj);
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
}
