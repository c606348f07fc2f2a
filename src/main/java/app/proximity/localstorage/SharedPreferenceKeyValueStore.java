/*
 * Stores each value as a string in a private SharedPreferences file named by the store and commits
 * each change synchronously. get and getAll turn the strings back into values through parseValue.
 * parseValue parses String, Long, Double, Boolean and Integer directly and reads every other class
 * as JSON. put, get and clear hold the lock while touching the file.
 */
package app.proximity.localstorage;

import android.content.Context;
import android.content.SharedPreferences;

import app.pickup.RuntimeUtils;
import proximity.context.ProximityAppContext;
import proximity.error.JsonErrorCode;
import proximity.error.ProximityInternalException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SharedPreferenceKeyValueStore<T> implements KeyValueStore<T> {
	public String name;
	public SharedPreferences preferences;

	public SharedPreferenceKeyValueStore(String name) {
		this.name = name;
		Context context = ProximityAppContext.instance.context;
		// ProximityAppContext.instance must be set before any store is built, since its context is
		// read here; mode 0 is MODE_PRIVATE.
		this.preferences = context.getSharedPreferences(this.name, 0);
		this.lock = new ReentrantLock();
	}

	public void remove(String key) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);
		// commit writes before returning, unlike apply.
		editor.commit();
	}

	public Lock lock;

	public void put(String key, T value) {
		lock.lock();
		try {
			SharedPreferences.Editor editor = preferences.edit();
			// Every branch writes a string, which get and getAll read back; boxed primitives use
			// toString, anything else JSON. A null value throws on getClass and the failure reaches
			// the caller.
			if (value.getClass() == String.class) {
				editor.putString(key, value.toString());
			} else if (value.getClass() == Long.class) {
				editor.putString(key, value.toString());
			} else if (value.getClass() == Double.class) {
				editor.putString(key, value.toString());
			} else if (value.getClass() == Boolean.class) {
				editor.putString(key, value.toString());
			} else if (value.getClass() == Integer.class) {
				editor.putString(key, value.toString());
			} else {
				String json;
				try {
					json = RuntimeUtils.getTransportRuntime().toJson(value);
				} catch (Exception e) {
					throw new ProximityInternalException(JsonErrorCode.PROXIMITY_INTERNAL_JSONIFY_ERROR, e);
				}
				editor.putString(key, json);
			}
			editor.commit();
		} finally {
			lock.unlock();
		}
	}

	/**
	 * A stored string equal to this sentinel reads back as null, the same as a missing key.
	 */
	private static final String doesnotexist = "does_not_exist";

	public T get(String key, Class<T> clazz) {
		final String asString;
		lock.lock();
		asString = preferences.getString(key, doesnotexist);
		lock.unlock();

		if (doesnotexist.equals(asString)) {
			return null;
		}
		return parseValue(clazz, asString);
	}

	@SuppressWarnings("unchecked")
	public List<T> getAll(Class<T> clazz) {
		// The cast assumes every entry in the file is a string, which holds while put is the only
		// writer.
		final Collection<String> allValues = (Collection<String>) preferences.getAll().values();
		final List<T> values = new ArrayList<T>();

		for (final String asString : allValues) {
			T parsedData = parseValue(clazz, asString);
			// parseValue throws on bad input, so only entries that parse to null are skipped; one
			// unparsable entry fails the whole call.
			if (parsedData == null) {
				continue;
			} else {
				values.add(parsedData);
			}
		}
		return values;
	}

	public void clear() {
		lock.lock();
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		editor.commit();
		lock.unlock();
	}

	public int size() {
		// Counts every entry in the file, including ones that would not parse.
		return preferences.getAll().size();
	}

	@SuppressWarnings("unchecked")
	public final T parseValue(Class<T> clazz, String asString) {
		T t = null;
		try {
			if (clazz == String.class) {
				t = (T) asString;
			} else if (clazz == Long.class) {
				// This mirrors put's toString: a Long 42 is stored as "42" and read back here.
				t = (T) new Long(Long.parseLong(asString));
			} else if (clazz == Double.class) {
				t = (T) new Double(Double.parseDouble(asString));
			} else if (clazz == Boolean.class) {
				// parseBoolean never throws: anything other than "true", in any case, gives false.
				t = (T) new Boolean(Boolean.parseBoolean(asString));
			} else if (clazz == Integer.class) {
				t = (T) new Integer(Integer.parseInt(asString));
			} else {
				t = RuntimeUtils.fromJson(asString, clazz);
			}
		} catch (Exception e) {
			// Any failure, such as "abc" read as Integer, surfaces as this exception.
			throw new ProximityInternalException(JsonErrorCode.PROXIMITY_INTERNAL_JSON_PARSE_ERROR);
		}
		return t;
	}
}
