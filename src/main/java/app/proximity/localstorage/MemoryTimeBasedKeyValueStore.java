package app.proximity.localstorage;

public class MemoryTimeBasedKeyValueStore<T> extends TimeBasedKeyValueStore<T> {

	public MemoryTimeBasedKeyValueStore(Class<T> valueClass, int maxAgeSeconds) {
		// Values and their insert times each get a separate in-memory map.
		super(valueClass, maxAgeSeconds, new MemoryKeyValueStore<T>(),
				new MemoryKeyValueStore<Long>());
	}
}
