/*
 * Reads and writes the app's key/value settings, all kept in the SharedPreferences file named
 * "settings" opened in private mode (0). Strings go through getSetting and putSetting, and
 * booleans through putFlag and the two is-methods. The event history is a JSON string that Gson
 * turns back into a queue.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.ralrelix.hello.android.model.GimbalEvent;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SettingsStore
{
    public static final Gson gson;
    public static final Type historyType;
    
    static {
        final Object o = new Gson();
        gson = (Gson)o;
        // The anonymous TypeToken subclass keeps the generic LinkedList<GimbalEvent> type at
        // runtime, so Gson builds GimbalEvent elements rather than untyped maps.
        final Type type = new TypeToken<LinkedList<GimbalEvent>>() {}.getType();
        historyType = type;
    }
    
    public static String getSetting(final Context context, final String s) {
        // Returns null for a key that was never stored or was removed.
        return context.getSharedPreferences("settings", 0).getString(s, null);
    }
    
    public static String getApiKey(final Context context) {
        return getSetting(context, "appApiKey");
    }
    
    public static String getCustomMessage(final Context context) {
        return getSetting(context, "customNotificationMessage");
    }
    
    public static Queue<GimbalEvent> loadHistory(final Context context) {
        final String setting = getSetting(context, "history");
        // With no stored history the result is an empty ConcurrentLinkedQueue, while stored JSON
        // yields a LinkedList, so callers get different Queue classes in the two cases.
        if (setting == null) {
            return new ConcurrentLinkedQueue<GimbalEvent>();
        }
        Object history = SettingsStore.gson.fromJson(setting, SettingsStore.historyType);
        return (Queue<GimbalEvent>)history;
    }
    
    public static String getServerApiKey(final Context context) {
        return getSetting(context, "serverApiKey");
    }
    
    /**
     * Both flags default to false when absent.
     */
    public static boolean isGimbalStarted(final Context context) {
        return context.getSharedPreferences("settings", 0).getBoolean("isGimbalStarted", false);
    }
    
    public static boolean isUseCustomMessage(final Context context) {
        return context.getSharedPreferences("settings", 0).getBoolean("isUseCustomMessage", false);
    }
    
    // A null value removes the key
    public static void putSetting(final Context context, final String s, final String s2) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("settings", 0);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        if (s2 != null) {
            edit.putString(s, s2);
        }
        else {
            edit.remove(s);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this call sees the new value.
        edit.apply();
    }
    
    public static void putFlag(final Context context, final String s, final boolean b) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("settings", 0);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(s, b);
        edit.apply();
    }
}
