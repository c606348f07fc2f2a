/*
 * Wraps an Android SharedPreferences with synchronized int and long reads and writes, so calls on
 * one store run one at a time. Each write opens its own editor and commits at once.
 */
package app.util;

import android.content.SharedPreferences;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class PreferencesStore {

    public static transient boolean[] $jacocoData;
    /**
     * Supplied by the caller; access through other references to the same preferences bypasses
     * this object's lock.
     */
    public final SharedPreferences preferences;

    public PreferencesStore(SharedPreferences prefs) {
        boolean[] probes = $jacocoInit();
        this.preferences = prefs;
        probes[0] = true;
    }

    /**
     * Returns defaultValue when the key is absent; SharedPreferences throws ClassCastException if
     * the key holds another type.
     */
    public synchronized int getInt(String key, int defaultValue) {
        return this.preferences.getInt(key, defaultValue);
    }

    public synchronized long getLong(String key, long defaultValue) {
        return this.preferences.getLong(key, defaultValue);
    }

    public synchronized void putInt(String key, int value) {
        boolean[] probes = $jacocoInit();
        SharedPreferences.Editor editor = this.preferences.edit();
        probes[10] = true;
        editor.putInt(key, value);
        probes[11] = true;
        // commit stores synchronously and blocks the caller until written; its boolean result is
        // not checked here.
        editor.commit();
        probes[12] = true;
    }

    public synchronized void putLong(String key, long value) {
        boolean[] probes = $jacocoInit();
        SharedPreferences.Editor editor = this.preferences.edit();
        probes[14] = true;
        editor.putLong(key, value);
        probes[15] = true;
        editor.commit();
        probes[16] = true;
    }

    /**
     * Same lazy probe-array caching as in the other classes.
     */
    public static boolean[] $jacocoInit() {
        boolean[] probes;
        boolean[] cached = $jacocoData;
        if (cached == null) {
            probes = Offline.getProbes(-2730479367008090419L, "com/ralrelix/android/util/SimplePersistence", 27);
            $jacocoData = probes;
        } else {
            probes = cached;
        }
        return probes;
    }
}
