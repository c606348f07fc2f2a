/*
 * Contract for a cache of CacheEntry values keyed by String: lookup, insertion, removal, clearing,
 * and listing entries with their count.
 */
package app.cache;

import com.ralrelix.internal.cache.CacheEntry;

import java.util.Collection;

/**
 * Generic cache API
 */
public interface Cache<T> {

	public abstract CacheEntry<T> get(String key);

	public abstract void put(String key, CacheEntry<T> object);

	public abstract void clear();

	public abstract Collection<CacheEntry<T>> values();

	public abstract int size();
	
	public abstract void remove2(String key);
}
