/*
 * Runs two checks of PlaceProcessor. The first creates a place on a StandInServer through its
 * places API, links the app's key to that organization, and wires a ConfigStore, a
 * RegistrationInstanceManager, a PlaceList and a PlaceProcessor against the server. Registering
 * then has to turn on monitoring together with visit and beacon processing, and fetch the one
 * place. The second builds stores directly in a chosen state and asks shouldEnableMonitoring about
 * each row of a table of cases.
 */
package location.places.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.ibeacon.IbeaconVisitProcessor;
import app.location2.LocationEventHandler;
import app.networking.HttpURLConnectionWrapper;
import app.organization.OrganizationPlaceCache;
import app.organization.PlaceList;
import app.pickup.RuntimeUtils;
import app.store.ClientConfig;
import app.store.ConfigStore;
import app.store.ConfigStore2;
import app.util.PreferencesStore;
import app.util.SystemTimeProvider;
import app.visit.VisitProcessor;
import c.b.f.rest.context.HttpWrapper;
import c.b.f.rest.context.HttpWrapperFactoryImpl;
import c.b.f.rest.context.UrlBuilderImpl;
import c.b.f.rest.context.WorkerFactory;
import com.qsl.faar.protocol.OrganizationPlace;
import com.ralrelix.internal.protocol.RegistrationProperties;
import com.ralrelix.internal.rest.context.GimbalUserAgentBuilder;
import com.ralrelix.protocol.ApplicationConfiguration;
import com.sdk.internal.registration.RegistrationInstanceManager;
import com.sdk.internal.registration.RegistrationInstanceSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.ManagerEndpoints;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlaceProcessorTest {

    /** A location engine that only records the switch. */
    static class Monitor extends LocationEventHandler {
        Monitor() {
            super(RuntimeEnvironment.getApplication(), null, null);
        }

        @Override
        public void updateMonitoring() {
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void monitoringTurnsOnAfterRegistrationAndFetchesTheOrganizationsPlaces() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            server.registration.addApiKey("key-1");
            ManagerEndpoints.Organization organization = server.manager.addOrganization("Org", "server-key");
            // The link ties the app key key-1 to the organization that owns the place created
            // below.
            server.places.link("key-1", organization);
            // Creates the place over HTTP on the server's places API, authorized with the
            // organization's server key; a 201 response confirms it was created.
            HttpURLConnection created = (HttpURLConnection) new URL(server.baseUrl() + "api/v2/places").openConnection();
            created.setRequestMethod("POST");
            created.setDoOutput(true);
            created.setRequestProperty("Authorization", "Token token=server-key");
            created.getOutputStream().write(("{\"name\":\"Cafe\",\"uuid\":\"place-1\",\"geo_fence_circle\":{\"radius\":50,"
                    + "\"location\":{\"latitude\":1.5,\"longitude\":2.5}}}").getBytes(StandardCharsets.UTF_8));
            assertEquals(201, created.getResponseCode());

            ConfigStore2 preferences = new ConfigStore2(context.getSharedPreferences("monitoring", Context.MODE_PRIVATE));
            ConfigStore store = new ConfigStore(preferences, new ClientConfig(preferences));
            store.put("Platform_Base_Url", server.baseUrl());
            // Both base URLs point at the one server, so the registration and the place fetch
            // reach it whichever key each of them reads.
            store.put("Server_Base_Url", server.baseUrl());
            // Records the user's own choice to switch places on, which is one of the conditions
            // for monitoring.
            store.setPlacesEnabled(true);
            HttpWrapper wrapper = new HttpWrapperFactoryImpl(new HttpURLConnectionWrapper(),
                    new GimbalUserAgentBuilder(context, store), store, RuntimeUtils.getTransportRuntime()).createWrapper();
            new RegistrationInstanceManager(store, null, null, new SystemTimeProvider(), "sender-1",
                    new UrlBuilderImpl(store), new WorkerFactory(wrapper), null, new RegistrationInstanceSettings(context));
            PlaceList placeList = new PlaceList(new UrlBuilderImpl(store), wrapper, store, new OrganizationPlaceCache(context),
                    new PreferencesStore(context.getSharedPreferences("jobs", Context.MODE_PRIVATE)), new SystemTimeProvider());
            BlockingQueue<List<OrganizationPlace>> fetched = new LinkedBlockingQueue<>();
            // Each fetched list is handed to the queue that the test waits on.
            placeList.addListener(fetched::add);
            Monitor monitor = new Monitor();
            VisitProcessor visitProcessor = new VisitProcessor();
            IbeaconVisitProcessor ibeaconVisitProcessor = new IbeaconVisitProcessor();
            // The processor is built before registration so that it sees the change; until then
            // monitoring stays off.
            new PlaceProcessor(monitor, placeList, visitProcessor, store, store.clientConfig, ibeaconVisitProcessor);
            assertFalse(monitor.isMonitoringEnabled());

            store.put("Api_Key", "key-1");
            // From here the registration, the monitoring switch and the fetch all follow from
            // store changes, and the test only waits for the fetched list.
            store.clearRegistrations();

            assertNotNull("no places fetched", fetched.poll(10, TimeUnit.SECONDS));
            assertTrue(monitor.isMonitoringEnabled());
            assertTrue(visitProcessor.isEnabled());
            assertTrue(ibeaconVisitProcessor.enabled.get());
            OrganizationPlace place = placeList.getPlaces().get(0);
            assertEquals(1, placeList.getPlaces().size());
            assertEquals("Cafe", place.getName());
            assertEquals("place-1", place.getUuid());
            assertEquals(50, place.getGeoFenceCircle().getRadius().intValue());
            // The fetched place carries the organization id that the registration was issued.
            assertEquals(store.getRegistrationProperties().getOrganizationId(), place.getOrganizationId());
        }
    }

    /**
     * Whether monitoring should be on for a store in this state. An override of ON allows a
     * service, NONE allows it when the server allows it and the user switched places on.
     */
    private boolean monitors(boolean registered, boolean placesEnabled, String overrideProximity, boolean allowProximity,
                             String overrideGeofence, boolean allowGeofence) {
        // Every call rewrites the same three keys in one preferences file, so each case replaces
        // the previous case's values.
        ConfigStore2 preferences = new ConfigStore2(context.getSharedPreferences("rule", Context.MODE_PRIVATE));
        preferences.putBoolean("Places_Enabled", placesEnabled);
        RegistrationProperties registration = new RegistrationProperties();
        // A null user id is what leaves the store unregistered.
        registration.setUserId(registered ? "user-1" : null);
        preferences.save("Registration_Properties", registration);
        ApplicationConfiguration configuration = new ApplicationConfiguration();
        configuration.overrideProximity = overrideProximity;
        configuration.allowProximity = allowProximity;
        configuration.overrideGeofence = overrideGeofence;
        configuration.allowGeofence = allowGeofence;
        preferences.save("Application_Configuration", configuration);
        ClientConfig clientConfig = new ClientConfig(preferences);
        ConfigStore store = new ConfigStore(preferences, clientConfig);
        // The processor is built only to be asked shouldEnableMonitoring once; it is given no
        // place list.
        return new PlaceProcessor(new Monitor(), null, new VisitProcessor(), store, clientConfig, new IbeaconVisitProcessor())
                .shouldEnableMonitoring();
    }

    @Test
    public void monitoringFollowsRegistrationOverridesServerPermissionsAndTheUsersChoice() {
        // Registration comes first: overrides set to ON do not help an unregistered store.
        assertFalse("unregistered", monitors(false, true, "ON", true, "ON", true));
        // A proximity override of ON wins even with places off and the server allowing nothing.
        assertTrue("proximity forced on", monitors(true, false, "ON", false, "OFF", false));
        // With both overrides OFF, the server's permissions and the user's choice make no
        // difference.
        assertFalse("both forced off", monitors(true, true, "OFF", true, "OFF", true));
        // NONE defers to the user as well as to the server, and here the user has places off.
        assertFalse("user did not switch places on", monitors(true, false, "NONE", true, "NONE", true));
        // Proximity set to NONE, allowed by the server and switched on by the user is enough, even
        // though geofence is OFF.
        assertTrue("proximity left to server and user", monitors(true, true, "NONE", true, "OFF", true));
        assertTrue("geofence left to server and user", monitors(true, true, "NONE", false, "NONE", true));
        // NONE on both with neither allowed by the server gives false, even though the user has
        // places on.
        assertFalse("neither allowed by the server", monitors(true, true, "NONE", false, "NONE", false));
    }
}
