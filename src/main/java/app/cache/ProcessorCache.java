package app.cache;

import android.content.Context;

/**
 * Basic functionality for processor to get access to caches.
 */
public abstract class ProcessorCache<T> {

    public final CacheStore<T> store;

    /**
     * @param context    the {@link Context}
     * @param cacheName  name of the cache
     * @param entryClazz class of the cached entries
     */
    public ProcessorCache(Context context, String cacheName, Class<T> entryClazz) {
        // The store is built once here and stays fixed, as the field is final.
        store = new CacheStore<T>(context, cacheName, entryClazz);
    }

    public CacheStore<T> getStore() {
        return store;
    }

    /**
     * The key an element is stored under. Caches that store elements by key override this; the
     * others have no key for an element.
     */
    public String cacheKey(Object element) {
        throw new InvalidCacheKeyException();
    }

}
