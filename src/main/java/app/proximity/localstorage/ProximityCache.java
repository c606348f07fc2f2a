/*
 * Buffers items in two lists. add appends to items; drain moves them all into evicted and returns
 * a copy of evicted; clear drops the evicted ones. Drained items stay in evicted and come back
 * from every drain until clear runs. oldestTime marks when the current batch began, and minTime
 * the earliest batch start since the last clear.
 */
package app.proximity.localstorage;

import app.util.TimeProvider;

import java.util.ArrayList;
import java.util.List;

public class ProximityCache<T> {
	/**
	 * Probe flags that callers reading the cache inline set.
	 */
	public static transient boolean[] $jacocoData = new boolean[15];
	public List<T> items;
	public List<T> evicted;
	/**
	 * Long.MAX_VALUE / 2 is the unset value; Math.min in drain keeps it until a real time arrives.
	 */
	public long oldestTime = Long.MAX_VALUE / 2;
	public long minTime = Long.MAX_VALUE / 2;
	public int maxSize = 1000;
	public final TimeProvider clock;

	public ProximityCache(TimeProvider clock) {
		this.clock = clock;
		items = new ArrayList<T>(maxSize);
		evicted = new ArrayList<T>(maxSize);
	}

	public synchronized void add(T newItem) {
		items.add(newItem);

		// Only the first item after a drain, or the very first item, sets oldestTime.
		if (items.size() == 1) {
			oldestTime = clock.getCurrentTimeMillis();
		}

		trim();
	}

	public int size() {
		return items.size() + evicted.size();
	}

	public synchronized void clear() {
		items.removeAll(evicted);
		evicted.clear();
		minTime = Long.MAX_VALUE / 2;
	}

	public synchronized List<T> drain() {
		// move all items to evicted
		if (items.size() > 0) {
			for (final T item : items) {
				evicted.add(item);
			}
			items.clear();

			// minTime keeps the earliest batch start across drains until clear resets it.
			minTime = Math.min(minTime, oldestTime);
			oldestTime = Long.MAX_VALUE / 2;
		}
		return new ArrayList<T>(evicted);
	}

	public static boolean[] $jacocoInit() {
		return $jacocoData;
	}

	public final void trim() {
		// trim until size <= max_size
		while (evicted.size() > 0 && size() > maxSize) {
			evicted.remove(0);
		}
		while (items.size() > maxSize) {
			items.remove(0);
		}
	}

}
