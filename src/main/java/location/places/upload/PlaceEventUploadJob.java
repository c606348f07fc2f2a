/*
 * Runs as a OneTimeJob under the name "PlaceEventUploadJob". When the settings allow place state
 * upload, it gathers the value of every entry in the place event cache into one
 * OrganizationPlaceEvents batch. It then posts that batch to the user URL for the registered
 * application's placeEvents path.
 */
package location.places.upload;

import app.jobs.OneTimeJob;
import app.place.event.OrganizationPlaceEventCache;
import app.util.PreferencesStore;
import app.util.TimeProvider;
import c.b.f.rest.context.RestPostWorker;
import c.b.f.rest.context.UrlBuilderImpl;
import com.ralrelix.internal.cache.CacheEntry;

import com.qsl.faar.protocol.OrganizationPlaceEvent;
import com.qsl.faar.protocol.OrganizationPlaceEvents;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends the place state again after a failed upload: the latest cached event of each place, in
 * one batch. A failed send is retried by the job manager.
 */
public class PlaceEventUploadJob extends OneTimeJob {

    public final PlaceEventUploadProcessor processor;
    public final OrganizationPlaceEventCache cache;

    public PlaceEventUploadJob(PreferencesStore preferences, TimeProvider clock, PlaceEventUploadProcessor processor, OrganizationPlaceEventCache cache) {
        super(preferences, clock, "PlaceEventUploadJob");
        this.processor = processor;
        this.cache = cache;
    }

    @Override
    public void execute(AtomicBoolean cancelled) {
        // When upload is not allowed, the run returns without sending and still ends normally.
        if (!processor.settings.isPlaceStateUploadAllowed()) {
            return;
        }
        OrganizationPlaceEvents placeEvents = new OrganizationPlaceEvents();
        // Reads the backing map of the cache store directly and adds each entry's value in the
        // map's iteration order.
        for (CacheEntry<OrganizationPlaceEvent> entry : cache.getStore().cache.values()) {
            placeEvents.getOrganizationPlaceEvents().add(entry.getValue());
        }
        // An empty cache means there is nothing to send, so no request is made.
        if (placeEvents.getOrganizationPlaceEvents().isEmpty()) {
            return;
        }
        // Needs a stored registration that has an application id; its long value becomes a path
        // segment of the URL.
        String applicationId = Long.toString(processor.settings.getRegistrationProperties().getApplicationId().longValue());
        String url = ((UrlBuilderImpl) processor.httpClient).buildUserUrl("v4", "application", applicationId, "placeEvents");
        // Calls run instead of sendAsync, so the post happens within execute and its outcome
        // decides the job's run.
        new RestPostWorker<Object>(processor.requestQueue).run(url, null, placeEvents, Object.class);
    }
}
