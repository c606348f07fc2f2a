/*
 * Keeps values in a LinkedHashMap, so getAll lists them in first-insertion order. The class
 * arguments are ignored.
 */
package app.proximity.localstorage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MemoryKeyValueStore<T> implements KeyValueStore<T> {
	public Map<String, T> map;

	public MemoryKeyValueStore() {
		map = new LinkedHashMap<String, T>();
	}

	public void remove(String key) {
		map.remove(key);
	}

	public void put(String key, T value) {
		map.put(key, value);
	}

	public T get(String key, Class<T> clazz) {
		// A missing key gives null.
		return map.get(key);
	}

	public List<T> getAll(Class<T> clazz) {
		// This is a copy, so callers may change the list without touching the map.
		return new ArrayList<T>(map.values());
	}
}
