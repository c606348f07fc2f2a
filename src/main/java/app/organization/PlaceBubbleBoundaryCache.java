/*
 * Caches GeoCircle values through ProcessorCache under its own cache name, adding no members of
 * its own.
 */
package app.organization;

import android.content.Context;

import app.cache.ProcessorCache;

import com.qsl.faar.protocol.GeoCircle;

public class PlaceBubbleBoundaryCache extends ProcessorCache<GeoCircle> {
    public PlaceBubbleBoundaryCache(Context context) {
        super(context, "com.qsl.faar.cache.OrganizationPlaceBubbleBoundary", GeoCircle.class);
    }
}
