package app.cache;

import android.content.Context;

import com.ralrelix.internal.cache.CacheEntry;

import java.util.Collection;

/**
 * Combined two different Cache implementations to produce a "best of both worlds" Cache implementation.
 * Reads are done from a faster, in-memory cache if possible, falling back to a persistent cache.
 * Writes always go to the persistent cache, and to the in-memory cache when it already holds entries.
 */
public class CombinedCache<T> implements Cache<T> {

	private final Cache<T> memoryCache;
	private final Cache<T> persistentCache;

	public CombinedCache(Context context, String cacheName, Class<T> classType) {
		this.memoryCache = new CachePersistenceMemory<T>();
		this.persistentCache = new CachePersistenceDisk<T>(context, cacheName, classType);
	}

	@Override
	public synchronized void remove2(String key) {
		memoryCache.remove2(key);
		persistentCache.remove2(key);
	}
	
	@Override
	public synchronized CacheEntry<T> get(String key) {
		// Read-through: on a memory miss a disk hit is copied into memory, when memory already
		// holds entries, so later reads of that key skip the disk.
		CacheEntry<T> result = memoryCache.get(key);
		if (result == null) {
			result = persistentCache.get(key);
			if (result != null && memoryCache.size() > 0) {
				memoryCache.put(key, result);
			}
		}
		return result;
	}

	@Override
	public synchronized void put(String key, CacheEntry<T> object) {
		// An empty memory cache is refilled wholesale from disk by values(). Writing a single
		// entry into it first would make values() and size() report only that entry.
		if(memoryCache.size() > 0) {
			memoryCache.put(key, object);
		}
		persistentCache.put(key, object);
	}

	@Override
	public synchronized void clear() {
		memoryCache.clear();
		persistentCache.clear();
	}

	@Override
	public synchronized Collection<CacheEntry<T>> values() {
		// When memory is empty, every disk entry is loaded into memory, which then counts as
		// populated.
		Collection<CacheEntry<T>> result = memoryCache.values();
		if (result == null || result.size() == 0) {
			result = persistentCache.values();
			if (result != null && result.size() > 0) {
				for (CacheEntry<T> value : result) {
					memoryCache.put(value.getKey(), value);
				}
			}
		}
		return result;
	}

	@Override
	public synchronized int size() {
		int size = memoryCache.size();
		// Zero in memory means it has not been filled yet, so the disk count is returned instead.
		if (size == 0) {
			size = persistentCache.size();
		}
		return size;
	}

}
