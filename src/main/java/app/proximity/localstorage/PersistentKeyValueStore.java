/*
 * Wraps a SharedPreferences store with an optional entry limit: with maxElements above zero, a put
 * into a full store first wipes every entry. The one-argument constructor leaves the limit at
 * zero, meaning no limit.
 */
package app.proximity.localstorage;

import java.util.List;

public class PersistentKeyValueStore<T> implements KeyValueStore<T> {
	public SharedPreferenceKeyValueStore<T> delegate;
	public int maxElements = 0;

	public PersistentKeyValueStore(String name, int maxNumber) {
		maxElements = maxNumber;
		delegate = new SharedPreferenceKeyValueStore<>(name);
	}

	public PersistentKeyValueStore(String name) {
		delegate = new SharedPreferenceKeyValueStore<>(name);
	}

	public void remove(String key) {
		delegate.remove(key);
	}

	public void put(String key, T value) {
		// a limited store is emptied once it holds maxElements entries
		boolean overFlowed = false;
		if (maxElements > 0 && delegate != null) {
			// With maxElements 3 and three entries, putting a fourth clears all three first and
			// leaves one; this also happens when the key already exists.
			overFlowed = delegate.size() >= maxElements;
		}
		if (overFlowed) {
			delegate.clear();
		}
		delegate.put(key, value);
	}

	public T get(String key, Class<T> clazz) {
		return delegate.get(key, clazz);
	}

	public List<T> getAll(Class<T> clazz) {
		return delegate.getAll(clazz);
	}
}
