/*
 * Runs the SDK end to end under Robolectric against a local StandInServer. The test creates four
 * places over HTTP, starts the app components with room for only three place geofences, and
 * registers with an API key. It then feeds fused locations through PlayServicesStandIn. The first
 * location should register the device's two fences plus the three nearest places, and a second
 * location inside "near" should make it a current place. setUp resets the shadows and static
 * singletons before each test, and tearDown closes the server and clears the Play services flag.
 */
package app.location.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.AppComponents;
import app.context.SupportUtils;
import app.organization.PlaceList;
import app.pickup.RuntimeUtils;
import app.push.GooglePlayServicesWrapper;
import app.sdk.internal.SdkManager;
import app.store.ConfigStore;
import app.util.SystemTimeProvider;
import c.b.f.rest.context.HttpWrapper;
import c.b.f.rest.context.HttpWrapperFactoryImpl;
import c.b.f.rest.context.UrlBuilderImpl;
import c.b.f.rest.context.WorkerFactory;
import app.networking.HttpURLConnectionWrapper;
import com.ralrelix.internal.rest.context.GimbalUserAgentBuilder;
import com.sdk.internal.registration.RegistrationInstanceManager;
import com.sdk.internal.registration.RegistrationInstanceSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.ManagerEndpoints;
import stubs.PlayServicesStandIn;
import stubs.StandInServer;

/**
 * The shadows replace the geofencing, fused location and settings clients, and
 * instrumentedPackages lets Robolectric apply them to the location library's classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesStandIn.Geofencing.class, PlayServicesStandIn.Fused.class, PlayServicesStandIn.Settings.class},
        instrumentedPackages = "com.google.android.gms.location")
public class GeofencingClientWrapperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Granting fine, coarse and background location and switching location on removes
        // permission and settings as reasons for the SDK to skip geofencing.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        PlayServicesStandIn.reset(app);
        GooglePlayServicesWrapper.playServicesAvailable = true;
        // Clearing these static instances keeps objects left by an earlier test in the same JVM
        // out of this run.
        AppComponents.instance = null;
        SdkManager.instance = null;
        GeofencingClientWrapper.instance = null;
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.close();
        GooglePlayServicesWrapper.playServicesAvailable = null;
    }

    // Creates a place through the server's places endpoint using the organization's server key and
    // asserts the 201 reply. Each place gets a 100 m circle with uuid "circle-" plus its uuid at
    // longitude 2.5, so the places differ only in latitude.
    private void addPlace(String uuid, double latitude) throws Exception {
        HttpURLConnection created = (HttpURLConnection) new URL(server.baseUrl() + "api/v2/places").openConnection();
        created.setRequestMethod("POST");
        created.setDoOutput(true);
        created.setRequestProperty("Authorization", "Token token=server-key");
        created.getOutputStream().write(("{\"name\":\"" + uuid + "\",\"uuid\":\"" + uuid + "\",\"geo_fence_circle\":"
                + "{\"uuid\":\"circle-" + uuid + "\",\"radius\":100,\"location\":{\"latitude\":" + latitude
                + ",\"longitude\":2.5}}}").getBytes(StandardCharsets.UTF_8));
        assertEquals(201, created.getResponseCode());
    }

    // Builds a fused-provider location at the given latitude and longitude 2.5, with 10 m accuracy
    // and the current time.
    private static Location fix(double latitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(2.5);
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    // Each of up to 500 rounds advances the main looper by 10 ms and also sleeps 10 ms, so
    // main-thread callbacks and background threads both make progress. That bounds the wait at
    // roughly 5 s, and the final assert turns a timeout into a test failure.
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void geofencesGoToTheNearestPlacesAndAnEnteredOneOpensAVisit() throws Exception {
        // The API key, an organization holding "server-key" and the link between them let the
        // places created below reach an SDK registered under "key-1".
        server.registration.addApiKey("key-1");
        ManagerEndpoints.Organization organization = server.manager.addOrganization("Org", "server-key");
        server.places.link("key-1", organization);
        // At the same longitude, latitudes 1.5, 1.52, 1.52 and 1.7 lie about 1.1, 3.3, 3.3 and 23
        // km from latitude 1.49, since 0.01 degree of latitude is about 1.11 km.
        addPlace("near", 1.5);
        addPlace("middle", 1.52);
        addPlace("twin", 1.52);
        addPlace("far", 1.7);
        AppComponents.initialize(app);
        ConfigStore store = AppComponents.getInstance().getConfigStore();
        // Both base URLs point at the local server, so platform and server calls are answered by
        // it.
        store.put("Platform_Base_Url", server.baseUrl());
        store.put("Server_Base_Url", server.baseUrl());
        // 95 of the 98 geofences are the app's own, which leaves three for places.
        store.put("Regions_Reserved_For_App", 95);
        store.setPlacesEnabled(true);
        SupportUtils.initializeLibraries(app);
        HttpWrapper wrapper = new HttpWrapperFactoryImpl(new HttpURLConnectionWrapper(),
                new GimbalUserAgentBuilder(app, store), store, RuntimeUtils.getTransportRuntime()).createWrapper();
        new RegistrationInstanceManager(store, null, null, new SystemTimeProvider(), "sender-1",
                new UrlBuilderImpl(store), new WorkerFactory(wrapper), null, new RegistrationInstanceSettings(app));
        store.put("Api_Key", "key-1");
        store.clearRegistrations();
        // The place processor's listener registry is cast to PlaceList so the wait can see that
        // all four places have arrived and that location updates have been requested.
        PlaceList places = (PlaceList) SdkManager.getInstance().placeProcessor.listenerRegistry;
        waitFor(() -> places.getPlaces().size() == 4 && PlayServicesStandIn.hasLocationUpdates());

        // About 1.1 km south of "near": the device's fences and the three nearest places, "middle"
        // and "twin" at the same distance.
        PlayServicesStandIn.giveFix(fix(1.49));
        // The wait only counts ids so it ends as soon as registration settles; the containsAll
        // check then pins down which five were chosen.
        waitFor(() -> PlayServicesStandIn.geofenceIds().size() == 5);
        assertTrue(PlayServicesStandIn.geofenceIds().containsAll(
                Arrays.asList("tight_geofence", "safety_geofence", "near", "twin", "middle")));

        // Latitude 1.5 is the centre of "near", well inside its 100 m circle, so a visit there
        // opens and becomes the first current place.
        PlayServicesStandIn.giveFix(fix(1.5));
        waitFor(() -> SdkManager.getInstance().listenerRegistry.getCurrentPlaces().hasNext());
        assertEquals("near", SdkManager.getInstance().listenerRegistry.getCurrentPlaces().next().getUuid());
    }
}
