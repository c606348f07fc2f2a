/*
 * Caches organization place events through ProcessorCache under a fixed cache name, keying each
 * event by its organization id followed by its place id.
 */
package app.place.event;

import android.content.Context;

import app.cache.InvalidCacheKeyException;
import app.cache.ProcessorCache;

import com.qsl.faar.protocol.OrganizationPlaceEvent;

@SuppressWarnings("unused")
public class OrganizationPlaceEventCache extends ProcessorCache<OrganizationPlaceEvent> {
    public OrganizationPlaceEventCache(Context context) {
        super(context, "com.qsl.faar.cache.OrganizationPlaceEvent", OrganizationPlaceEvent.class);
        // The store keeps at most 200 entries and has an age limit of 100.
        getStore().maxSize = 200;
        getStore().maxAge = 100;
    }

    @Override
    public String cacheKey(final Object element) {
        OrganizationPlaceEvent event = (OrganizationPlaceEvent) element;
        // An event missing its place id, type or time gets no key, and each of these checks throws
        // InvalidCacheKeyException.
        if (event.getPlaceId() == null) {
            throw new InvalidCacheKeyException();
        }
        if (event.getType() == null) {
            throw new InvalidCacheKeyException();
        }
        if (event.getTime() == null) {
            throw new InvalidCacheKeyException();
        }

        // The two ids are joined with no separator, so organization 7 and place 12 give the key
        // "712".
        return String.format("%s%s", event.getOrganizationId().toString(), event.getPlaceId().toString());
    }
}
