package app.organization;

import app.jobs.Job;
import app.location2.Notification2;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.store.ConfigStore;
import app.store.ListenerList;
import app.util.PreferencesStore;
import app.util.TimeProvider;
import c.b.f.rest.context.HttpWrapper;
import c.b.f.rest.context.RestGetWorker;
import c.b.f.rest.context.UrlBuilder;
import com.client.api.callback.ResultCallback;
import com.ralrelix.internal.cache.CacheEntry;

import com.qsl.faar.protocol.OrganizationPlace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The organization's places: fetched from {server}rest/v4/user/{userId}/organization/{organizationId}/places
 * into the place cache, which they replace. The listeners hear every fetched list.
 */
public class PlaceList extends ListenerList<PlacesCallback> implements PlaceMarker {

    /**
     * Probe flags that callers setting the fields inline set.
     */
    public static transient boolean[] $jacocoData = new boolean[3];
    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(PlaceList.class);

    public final UrlBuilder urlBuilder;
    public final HttpWrapper httpWrapper;
    public final ConfigStore configStore;
    public final OrganizationPlaceCache cache;
    /**
     * Fetches the places again after a failed fetch, once the job manager has it.
     */
    public final Job job;
    /**
     * The location engine's monitoring switch, set by the engine's builder.
     */
    public Notification2 notification;

    public PlaceList(UrlBuilder urlBuilder, HttpWrapper httpWrapper, ConfigStore configStore, OrganizationPlaceCache cache,
                     PreferencesStore preferences, TimeProvider clock) {
        this.urlBuilder = urlBuilder;
        this.httpWrapper = httpWrapper;
        this.configStore = configStore;
        this.cache = cache;
        this.job = new PlaceFetchJob(preferences, clock, this);
    }

    public static boolean[] $jacocoInit() {
        return $jacocoData;
    }

    /**
     * Asynchronous. The callback gets the fetched List of OrganizationPlace after the cache and
     * the listeners have them.
     */
    public void fetchPlaces(ResultCallback callback) {
        String organizationId = String.valueOf(configStore.getRegistrationProperties().getOrganizationId());
        String url = urlBuilder.buildUserUrl("v4", "organization", organizationId, "places");
        final OrganizationPlaceProcessor processor = new OrganizationPlaceProcessor(this, callback);
        new RestGetWorker<OrganizationPlace[]>(httpWrapper).send(url, null, null, OrganizationPlace[].class, new ResultCallback<OrganizationPlace[]>() {
            @Override
            public void onSuccess(OrganizationPlace[] places) {
                List<OrganizationPlace> placeList = places == null ? null : Arrays.asList(places);
                if (placeList != null) {
                    setPlaces(placeList);
                }
                processor.onSuccess(placeList);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                processor.onFailure(statusCode, errorMessage);
            }
        });
    }

    public void setPlaces(List<OrganizationPlace> places) {
        synchronized (cache) {
            cache.getStore().cache.clear();
            for (OrganizationPlace place : places) {
                cache.save(place);
            }
        }
        logger.logArgs("Stored {} organization places", places.size());
        for (PlacesCallback listener : this) {
            listener.onPlacesChanged(places);
        }
    }

    /**
     * The cached places, in no particular order.
     */
    public List<OrganizationPlace> getPlaces() {
        List<OrganizationPlace> places = new ArrayList<>();
        synchronized (cache) {
            for (CacheEntry<OrganizationPlace> entry : cache.getStore().cache.values()) {
                places.add(entry.getValue());
            }
        }
        return places;
    }
}
