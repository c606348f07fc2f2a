/*
 * Saves OrganizationPlace objects into a ProcessorCache store, keyed by each place's id as a
 * string.
 */
package app.organization;

import android.content.Context;

import app.cache.CacheStore;
import app.cache.InvalidCacheKeyException;
import app.cache.ProcessorCache;

import com.qsl.faar.protocol.OrganizationPlace;

public class OrganizationPlaceCache extends ProcessorCache<OrganizationPlace> {
    public OrganizationPlaceCache(Context context) {
        super(context, "com.qsl.faar.cache.OrganizationPlace", OrganizationPlace.class);
    }

    public synchronized void save(OrganizationPlace place) {
        CacheStore<OrganizationPlace> store = getStore();
        Long id = place.getId();
        // A null id throws InvalidCacheKeyException and nothing is stored; id 42 would be stored
        // under key "42".
        if (id == null) {
            throw new InvalidCacheKeyException();
        }

        store.put(id.toString(), place);
    }
}
