/*
 * Wraps one CacheStore of LongWrapper values kept under a fixed cache name, built from an Android
 * context.
 */
package app.cache2;

import android.content.Context;

import app.cache.CacheStore;

import com.qsl.faar.service.cache.privateapi.LongWrapper;

public class KeyValueStore {
	public final CacheStore<LongWrapper> store; 
	public KeyValueStore(final Context context) {
		store = new CacheStore<LongWrapper>(context, "com.qsl.faar.cache.KeyValue", LongWrapper.class);
	}
}
