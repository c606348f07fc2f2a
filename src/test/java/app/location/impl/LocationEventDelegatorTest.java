/*
 * Registers against the local server, then wires an event path: LocationEventDelegator passes
 * events to OrganizationPlaceEventProcessorImpl, whose notifier calls a ListenerRegistry, which
 * hands them to a PlaceEventUploadProcessor that posts them to the server. setUp waits for
 * registration, because test places take their organization id from the registration properties.
 * The first test checks that an arrival is cached and uploaded with its fields. The second sends
 * uploads to a 503 path and checks that the upload job is rescheduled with nothing received. It
 * then restores the URL and runs the job, which sends the event.
 */
package app.location.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.location2.Fix;
import app.location2.PlaceEvent;
import app.networking.HttpURLConnectionWrapper;
import app.organization.OrganizationPlaceCache;
import app.pickup.RuntimeUtils;
import app.place.event.OrganizationPlaceEventCache;
import app.place.event.OrganizationPlaceEventProcessorImpl;
import app.store.ClientConfig;
import app.store.ConfigStore;
import app.store.ConfigStore2;
import app.util.PreferencesStore;
import app.util.SystemTimeProvider;
import c.b.f.rest.context.HttpWrapper;
import c.b.f.rest.context.HttpWrapperFactoryImpl;
import c.b.f.rest.context.UrlBuilderImpl;
import c.b.f.rest.context.WorkerFactory;
import com.google.gson.JsonObject;
import com.qsl.faar.protocol.GeoFenceCircle;
import com.qsl.faar.protocol.OrganizationPlace;
import com.qsl.faar.protocol.OrganizationPlaceEvent;
import com.qsl.faar.protocol.PlaceEventType;
import com.ralrelix.internal.rest.context.GimbalUserAgentBuilder;
import com.ralrelix.protocol.ApplicationConfiguration;
import com.sdk.internal.registration.RegistrationInstanceManager;
import com.sdk.internal.registration.RegistrationInstanceSettings;

import location.places.fetch.ListenerRegistry;
import location.places.upload.PlaceEventUploadJob;
import location.places.upload.PlaceEventUploadProcessor;
import location.places.upload.PlaceStateFallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LocationEventDelegatorTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private ConfigStore store;
    private OrganizationPlaceEventCache eventCache;
    private PlaceEventUploadProcessor uploadProcessor;
    private LocationEventDelegator delegator;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.registration.addApiKey("key-1");
        ConfigStore2 preferences = new ConfigStore2(context.getSharedPreferences("events", Context.MODE_PRIVATE));
        ClientConfig clientConfig = new ClientConfig(preferences);
        ApplicationConfiguration configuration = new ApplicationConfiguration();
        // The client configuration has sendPlaceStateToServer set, the setting under which both
        // tests expect place events to reach the server.
        configuration.sendPlaceStateToServer = true;
        clientConfig.setConfiguration(configuration);
        store = new ConfigStore(preferences, clientConfig);
        store.put("Platform_Base_Url", server.baseUrl());
        store.put("Server_Base_Url", server.baseUrl());
        HttpWrapper wrapper = new HttpWrapperFactoryImpl(new HttpURLConnectionWrapper(),
                new GimbalUserAgentBuilder(context, store), store, RuntimeUtils.getTransportRuntime()).createWrapper();
        new RegistrationInstanceManager(store, null, null, new SystemTimeProvider(), "sender-1",
                new UrlBuilderImpl(store), new WorkerFactory(wrapper), null, new RegistrationInstanceSettings(context));
        store.put("Api_Key", "key-1");
        store.clearRegistrations();
        // Registration runs on other threads; this waits up to about 10 s for it and asserts
        // nothing itself.
        for (int i = 0; i < 100 && !store.isRegistered(); i++) {
            Thread.sleep(100);
        }

        eventCache = new OrganizationPlaceEventCache(context);
        OrganizationPlaceEventProcessorImpl processor = new OrganizationPlaceEventProcessorImpl(eventCache);
        // The registry is the notifier's listener, and the upload processor is registered with it,
        // so each processed event reaches the uploader.
        ListenerRegistry registry = new ListenerRegistry(new OrganizationPlaceCache(context));
        processor.notifier.addListener(registry);
        uploadProcessor = new PlaceEventUploadProcessor(new UrlBuilderImpl(store), store, wrapper,
                new PlaceStateFallback(store, clientConfig));
        registry.register(uploadProcessor);
        delegator = new LocationEventDelegator(processor);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Builds an AT event at the given time for a place in the registered organization, carrying a
     * 10 m GPS location at 1.5, 2.5 stamped with the same time.
     */
    private PlaceEvent arrival(long placeId, long time) {
        OrganizationPlace place = new OrganizationPlace();
        place.setId(placeId);
        place.setUuid("place-" + placeId);
        place.setOrganizationId(store.getRegistrationProperties().getOrganizationId());
        GeoFenceCircle circle = new GeoFenceCircle();
        circle.setUuid("circle-" + placeId);
        place.setGeoFenceCircle(circle);
        return new PlaceEvent(place, PlaceEventType.AT, time, new Fix(1.5, 2.5, 10f, "gps", time));
    }

    /**
     * Polls up to about 10 s until the server holds count events, then returns whatever it has; a
     * short list makes the caller's get fail.
     */
    private List<JsonObject> uploaded(int count) throws InterruptedException {
        for (int i = 0; i < 100 && server.places.placeEvents().size() < count; i++) {
            Thread.sleep(100);
        }
        return server.places.placeEvents();
    }

    @Test
    public void anArrivalIsCachedAsTheOrganizationsPlaceStateAndUploaded() throws Exception {
        Long organizationId = store.getRegistrationProperties().getOrganizationId();

        delegator.handleLocationEvent(arrival(7, 1000L));

        // The cache key is the organization id followed by the place id as text, so organization
        // 12 and place 7 give "127".
        OrganizationPlaceEvent cached = eventCache.getStore().get(organizationId + "7");
        assertNotNull(cached);
        assertEquals("AT", cached.getType());
        assertEquals(Long.valueOf(1000L), cached.getTime());
        JsonObject sent = uploaded(1).get(0);
        assertEquals("AT", sent.get("type").getAsString());
        assertEquals(7, sent.get("place_id").getAsLong());
        assertEquals(organizationId.longValue(), sent.get("organization_id").getAsLong());
        assertEquals(1000L, sent.get("time").getAsLong());
        assertEquals(1.5, sent.get("latitude").getAsDouble(), 0);
    }

    @Test
    public void aFailedUploadReschedulesItsJobWhichSendsThePlaceStateAgain() throws Exception {
        PreferencesStore preferences = new PreferencesStore(context.getSharedPreferences("jobs", Context.MODE_PRIVATE));
        // Installing the job as placeManager gives the upload processor a job to reschedule when
        // an upload fails.
        PlaceEventUploadJob job = new PlaceEventUploadJob(preferences, new SystemTimeProvider(), uploadProcessor, eventCache);
        uploadProcessor.placeManager = job;
        // Prefixing the server URL with "status/503/" sends the upload to a path where the test
        // expects it to fail.
        store.put("Server_Base_Url", server.baseUrl() + "status/503/");

        delegator.handleLocationEvent(arrival(8, 2000L));
        // Waits up to about 10 s for the job's next run to become due now or earlier.
        for (int i = 0; i < 100 && job.getNextScheduledTime() > System.currentTimeMillis(); i++) {
            Thread.sleep(100);
        }
        assertTrue("not rescheduled", job.getNextScheduledTime() <= System.currentTimeMillis());
        assertTrue(server.places.placeEvents().isEmpty());

        store.put("Server_Base_Url", server.baseUrl());
        // The assertions below read the server right after execute returns, so the test expects
        // execute to send the event before returning.
        job.execute(new AtomicBoolean());

        JsonObject sent = server.places.placeEvents().get(0);
        assertEquals(8, sent.get("place_id").getAsLong());
        assertEquals("AT", sent.get("type").getAsString());
    }
}
