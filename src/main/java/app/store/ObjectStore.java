/*
 * Caches objects by string key in memory and backs them with JSON text in SharedPreferences. The
 * methods cast this to SharedPrefsObjectStore, so only that subclass works. get fills the cache on
 * a miss by decoding and mapping the stored text, while save updates the cache first and then
 * writes and commits the JSON.
 */
package app.store;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ObjectStore {
    /**
     * ConcurrentHashMap holds no null keys or values, so put turns a null object into a removal.
     */
    public Map<String, Object> entries;

    public ObjectStore() {
        this.entries = new ConcurrentHashMap();
    }

    public void put(String key, Object obj) {
        if (obj == null) {
            this.entries.remove(key);
        } else {
            this.entries.put(key, obj);
        }
    }

    public <T> T get(String key, Class<T> cl) {
        Object value = this.entries.get(key);
        if (value == null) {
            // Not cached yet: read the stored JSON and map it back, caching the result
            SharedPrefsObjectStore sharedPrefsObjectStore = (SharedPrefsObjectStore) this;
            String text = sharedPrefsObjectStore.decodeValue(key, sharedPrefsObjectStore.prefs.getString(key, null));
            Object instance = null;
            // When no text is stored, instance stays null; that null is returned and nothing is
            // cached, so the next get reads storage again.
            if (text != null) {
                try {
                    instance = sharedPrefsObjectStore.mapper.fromJson(cl, text);
                    sharedPrefsObjectStore.put(key, instance);
                } catch (Exception e) {
                    SharedPrefsObjectStore.logger.logDetails("Unable to map {} from json - {}: {}", text, e.getClass().getSimpleName(), e.getMessage());
                    return null;
                }
            }
            return (T) instance;
        }
        // A cached object of another type, for example a String asked for as Integer, raises
        // IllegalStateException instead of returning null.
        if (cl.isAssignableFrom(value.getClass())) {
            return (T) value;
        }
        throw new IllegalStateException(value.getClass().getName() + " is not " + cl.getName());
    }

    public void save(String key, Object value) {
        put(key, value);
        SharedPrefsObjectStore sharedPrefsObjectStore = (SharedPrefsObjectStore) this;
        synchronized (sharedPrefsObjectStore.prefs) {
            SharedPreferences.Editor edit = sharedPrefsObjectStore.prefs.edit();
            sharedPrefsObjectStore.writeValue(edit, key, value);
            edit.commit();
        }
    }
}
