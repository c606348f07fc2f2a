package app.cache;

import android.content.Context;

import com.ralrelix.internal.cache.CacheEntry;

import app.util.SystemTimeProvider;
import app.util.TimeProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A named {@link CombinedCache} of plain values. Each value lives maxAge seconds; when more than
 * maxSize entries are held, the oldest are dropped.
 */
public class CacheStore<T> {

    public final Cache<T> cache;
    public final TimeProvider timeProvider = new SystemTimeProvider();
    public int maxSize = Integer.MAX_VALUE;
    public long maxAge = Long.MAX_VALUE / 1000;

    public CacheStore(Context context, String cacheName, Class<T> entryClazz) {
        this.cache = new CombinedCache<T>(context, cacheName, entryClazz);
    }

    /**
     * Replaces any value under the key, then drops expired entries and the oldest beyond maxSize.
     */
    public synchronized void put(String key, T value) {
        cache.put(key, new CacheEntry<T>(value, maxAge * 1000, timeProvider));
        // values() gives a copy on a disk read but the live map once in memory, so copy before
        // removing
        List<CacheEntry<T>> entries = new ArrayList<>(cache.values());
        // Newest first (CacheEntry's order), so the ones past maxSize are the oldest
        Collections.sort(entries);
        for (int i = 0; i < entries.size(); i++) {
            CacheEntry<T> entry = entries.get(i);
            if (i >= maxSize || entry.expired()) {
                cache.remove2(entry.getKey());
            }
        }
    }

    /**
     * Null when absent or expired; an expired entry is dropped.
     */
    public synchronized T get(String key) {
        CacheEntry<T> entry = cache.get(key);
        if (entry == null) {
            return null;
        }
        if (entry.expired()) {
            cache.remove2(key);
            return null;
        }
        return entry.getValue();
    }
}
