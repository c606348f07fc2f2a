/*
 * Contract for stores that map string keys to values of one type.
 */
package app.proximity.localstorage;

import java.util.List;

public interface KeyValueStore<T> {
	T get(String key, Class<T> t);

	List<T> getAll(Class<T> t);

	void put(String key, T t);

	void remove(String key);
}
