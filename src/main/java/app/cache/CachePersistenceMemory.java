/*
 * Holds cache entries in a concurrent in-memory map keyed by cache key, with no persistence, so
 * the contents last only as long as this object. put writes the key into the entry before storing
 * it and drops any call with a null key.
 */
package app.cache;

import com.ralrelix.internal.cache.CacheEntry;
import app.pickup.RuntimeUtils;
import app.logging.PrivateLogger;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An implementation of {@link Cache} that persists its data in memory.
 */
public class CachePersistenceMemory<T> implements Cache<T> {

    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(CachePersistenceMemory.class);

    public final Map<String, CacheEntry<T>> entries;

    public CachePersistenceMemory() {
        this.entries = new ConcurrentHashMap<>();
    }

    @Override
    public void clear() {
        entries.clear();
    }

    @Override
    public CacheEntry<T> get(String key) {
        return entries.get(key);
    }

    @Override
    public void put(String key, CacheEntry<T> entry) {
        // do not allow placing of an entry without a key
        if (key == null) {
            logger.warn("Rejecting CacheEntry without key");
            return;
        }

        entry.setKey(key);
        entries.put(key, entry);
    }

    @Override
    public Collection<CacheEntry<T>> values() {
        // Returns the map's live values view, so later puts and removals show through in the
        // returned collection.
        return entries.values();
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public void remove2(String key) {
        entries.remove(key);
    }

}
