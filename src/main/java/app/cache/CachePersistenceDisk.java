/*
 * Keeps cache entries as JSON strings in an Android SharedPreferences file named after the cache,
 * one preference per key. Writes go through a fresh editor from openEditor and are committed
 * synchronously. Reads fetch the preferences file through getPreferences each time. get decodes a
 * stored string back into a CacheEntry and deletes any stored value that does not yield an entry
 * with a key. values builds its list by calling get for every stored key, so listing the values
 * can also delete such entries.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrelix.internal.cache.CacheEntry;
import app.pickup.RuntimeUtils;
import app.logging.PrivateLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * An implementation of {@link Cache} that persists its data to disk.
 */
public class CachePersistenceDisk<T> implements Cache<T> {

    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(CachePersistenceDisk.class);

    public final String cacheName;
    public final Context context;
    /**
     * Holds the JSON persister that put uses to encode entries and get uses to decode them.
     */
    public CacheEntrySerializer<T> serializer;

    public CachePersistenceDisk(Context context, String cacheName, Class<T> entryClazz) {
        this.context = context;
        this.cacheName = cacheName;
        serializer = new CacheEntrySerializer<T>(entryClazz);
    }

    @Override
    public void clear() {
        SharedPreferences.Editor e = openEditor();
        e.clear();
        e.commit();
    }

    @Override
    public CacheEntry<T> get(String key) {
        SharedPreferences p = getPreferences();

        if (p.contains(key)) {
            String entry = p.getString(key, null);
            if (entry != null) { //only deserialize if non-null
                CacheEntry<T> entryObject;
                try {
                    entryObject = serializer.persister.fromJson(CacheEntry.class, entry);
                } catch (Exception ex) {
                    CacheEntrySerializer.logger.error("Problem deserializing cache entry", ex);
                    entryObject = null;
                }
                // An entry that failed to decode, or that decoded without a key, falls through to
                // the removal below instead of being returned.
                if (entryObject == null) {
                    logger.warn("Found non-deserializing value for cache \'{}\' key \'{}\': \'{}\'", cacheName, key, entry);
                } else if (entryObject.getKey() == null) {
                    logger.warn("Found null key for cache \'{}\': \'{}\'", cacheName, key, entry);
                } else {
                    return entryObject;
                }
            } else {
                logger.warn("Found null value for cache \'{}\' key \'{}\'", cacheName, key);
            }
            // Reached only for a stored value that gave no usable entry. It is removed with an
            // asynchronous apply, so a later lookup of this key reports a miss.
            p.edit().remove(key).apply();
        } else {
            logger.debug("Cache \'{}\' does not contain key \'{}\'", cacheName, key);
        }

        return null;
    }

    @Override
    public void put(String key, CacheEntry<T> entry) {
        // The key is written into the entry before encoding, so the stored JSON carries the key
        // that get checks for.
        entry.setKey(key);
        String serialized;
        try {
            serialized = serializer.persister.toJson(entry);
        } catch (Exception ex) {
            CacheEntrySerializer.logger.error("Problem serializing cache entry", ex);
            serialized = null;
        }

        SharedPreferences.Editor e = openEditor();
        e.putString(key, serialized);
        e.commit();
    }

    @Override
    public Collection<CacheEntry<T>> values() {
        SharedPreferences p = getPreferences();

        Map<String, ?> all = p.getAll();
        Collection<CacheEntry<T>> entries = new ArrayList<CacheEntry<T>>();
        for (String k : all.keySet()){
            // Each key goes through get, so undecodable entries are left out of the result and
            // removed from storage.
            CacheEntry<T> ce = get(k);
            if (ce != null){
                entries.add(ce);
            }
        }
        return entries;
    }

    @Override
    public int size() {
        // Counts every stored preference, including values that get would reject, so the result
        // can be larger than the number of entries values returns.
        Map<String, ?> all = getPreferences().getAll();
        if (all == null || all.values() == null){
            return 0;
        } else {
            return all.values().size();
        }
    }

    @Override
    public void remove2(String key) {
        SharedPreferences.Editor e = openEditor();
        e.remove(key);
        e.commit();
    }

    public final SharedPreferences.Editor openEditor() {
        SharedPreferences p = getPreferences();
        SharedPreferences.Editor e = p.edit();
        return e;
    }

    public final SharedPreferences getPreferences() {
        return context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);
    }

}
