package app.store;

import android.content.SharedPreferences;

/**
 * Typed access to one SharedPreferences file. Strings, booleans and enum names are kept as plain
 * preference values; other objects go through the JSON object store (getObject/save).
 */
public class ConfigStore2 extends SharedPrefsObjectStore implements StoreMarker {

    public ConfigStore2(SharedPreferences prefs) {
        super(prefs);
    }

    public String getString(String key, String defaultValue) {
        String value = decodeValue(key, prefs.getString(key, null));
        return value == null ? defaultValue : value;
    }

    /**
     * A null value removes the key.
     */
    public void putString(String key, String value) {
        synchronized (prefs) {
            SharedPreferences.Editor editor = prefs.edit();
            if (value == null) {
                editor.remove(key);
            } else {
                editor.putString(key, encodeValue(key, value));
            }
            editor.commit();
        }
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        return prefs.contains(key) ? Boolean.valueOf(prefs.getBoolean(key, false)) : defaultValue;
    }

    public void putBoolean(String key, boolean value) {
        synchronized (prefs) {
            prefs.edit().putBoolean(key, value).commit();
        }
    }

    /**
     * The enum is stored by name; an absent key gives the default.
     */
    public <E extends Enum<E>> E getEnumValue(String key, Class<E> type, E defaultValue) {
        String name = getString(key, null);
        return name == null ? defaultValue : Enum.valueOf(type, name);
    }

    /**
     * Drops the key from the file and from the object cache.
     */
    public void remove(String key) {
        put(key, null);
        putString(key, null);
    }

    public <T> T getObject(String key, Class<T> type, T defaultValue) {
        T value = get(key, type);
        return value == null ? defaultValue : value;
    }
}
