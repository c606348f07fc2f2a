/*
 * Backs a time-based store with two unlimited SharedPreferences stores, values under the given key
 * and insert times under that key plus "_keyTimes".
 */
package app.proximity.localstorage;

public class PersistentTimeBasedKeyValueStore<T> extends TimeBasedKeyValueStore<T> {

	public PersistentTimeBasedKeyValueStore(Class<T> valueClass,
			long maxAgeSeconds, String preferencesKey) {
		super(
				valueClass,
				maxAgeSeconds,
				new PersistentKeyValueStore<T>(preferencesKey),
				new PersistentKeyValueStore<Long>(preferencesKey + "_keyTimes"));
	}
}
