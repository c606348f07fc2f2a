/*
 * Fetches places from the local server for a user id the server never registered. The fetch must
 * fail through the job callback with a 401, reschedule the fetch job for now, keep the one cached
 * place and request the user's organization 3 places path.
 */
package app.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import app.networking.HttpURLConnectionWrapper;
import app.pickup.RuntimeUtils;
import app.store.ClientConfig;
import app.store.ConfigStore;
import app.store.ConfigStore2;
import app.util.PreferencesStore;
import app.util.SystemTimeProvider;
import c.b.f.rest.context.HttpWrapperFactoryImpl;
import c.b.f.rest.context.UrlBuilderImpl;
import com.qsl.faar.protocol.OrganizationPlace;
import com.ralrelix.internal.protocol.RegistrationProperties;
import com.ralrelix.internal.rest.context.GimbalUserAgentBuilder;

import jobs.JobCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlaceListTest {

    @Test
    public void aFailedFetchReschedulesTheFetchJobAndKeepsTheCachedPlaces() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Try-with-resources closes the server even when an assertion fails.
        try (StandInServer server = StandInServer.start()) {
            ConfigStore2 preferences = new ConfigStore2(context.getSharedPreferences("places", Context.MODE_PRIVATE));
            ConfigStore store = new ConfigStore(preferences, new ClientConfig(preferences));
            store.put("Server_Base_Url", server.baseUrl());
            RegistrationProperties registration = new RegistrationProperties();
            registration.setUserId("not-registered-there");
            registration.setOrganizationId(3L);
            store.setRegistrationProperties(registration);
            OrganizationPlaceCache cache = new OrganizationPlaceCache(context);
            OrganizationPlace place = new OrganizationPlace();
            place.setId(5L);
            // A single cached place lets the test check that the failed fetch leaves the cache as
            // it was.
            cache.save(place);
            PlaceList placeList = new PlaceList(new UrlBuilderImpl(store),
                    new HttpWrapperFactoryImpl(new HttpURLConnectionWrapper(), new GimbalUserAgentBuilder(context, store), store,
                            RuntimeUtils.getTransportRuntime()).createWrapper(),
                    store, cache, new PreferencesStore(context.getSharedPreferences("jobs", Context.MODE_PRIVATE)),
                    new SystemTimeProvider());

            JobCallback<Object> callback = new JobCallback<>();
            placeList.fetchPlaces(callback);
            try {
                // The fetch failure surfaces from await as an IllegalStateException whose message
                // includes the HTTP status.
                callback.await();
                fail("the fetch of an unknown user succeeded");
            } catch (IllegalStateException expected) {
                assertTrue(expected.getMessage(), expected.getMessage().contains("401"));
            }

            assertTrue(placeList.job.getNextScheduledTime() <= System.currentTimeMillis());
            assertEquals(1, placeList.getPlaces().size());
            // The path is built from the registration's user id and organization id 3.
            assertTrue(server.requests().get(0).path.endsWith("/rest/v4/user/not-registered-there/organization/3/places"));
        }
    }
}
