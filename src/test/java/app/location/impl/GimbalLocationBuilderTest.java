/*
 * Builds the location engine by hand from real stores and processors, with one cached place: id 9
 * with a 100 m circle at 40.0, -75.0. It then simulates GPS locations through Robolectric's
 * LocationManager shadow and reads GeofenceEvents from a queue fed by the event processor's
 * notifier. A location about 22 m north of the centre must produce an arrival, and one about 1.1
 * km north a departure. Monitoring is switched on before the locations are sent, and it is
 * switched off and the builder stopped in finally, even when an assertion fails.
 */
package app.location.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.activity.ActivityProcessor;
import app.android.services.AndroidSystemServices;
import app.organization.OrganizationPlaceCache;
import app.organization.PlaceList;
import app.place.event.GeofenceEvent;
import app.place.event.OrganizationPlaceEventCache;
import app.place.event.OrganizationPlaceEventProcessorImpl;
import app.store.ClientConfig;
import app.store.ConfigStore;
import app.store.ConfigStore2;
import app.util.PreferencesStore;
import app.util.SystemTimeProvider;
import app.util2.AndroidFeatures;
import app.util2.AndroidPermissionChecker;
import app.util3.UserContextProperties;
import com.qsl.faar.protocol.GeoFenceCircle;
import com.qsl.faar.protocol.OrganizationPlace;
import com.qsl.faar.service.location.sensors.ScreenSensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GimbalLocationBuilderTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * A blocking queue lets the test wait with a timeout for events raised on the engine's worker
     * thread.
     */
    private final BlockingQueue<GeofenceEvent> events = new LinkedBlockingQueue<>();
    /**
     * Counts simulated locations across both calls so their elapsed-realtime stamps keep
     * increasing.
     */
    private long fixes;

    @Test
    public void aFixInsideAPlaceArrivesThereAndALaterFixOutsideDeparts() throws Exception {
        // Fine location permission and the location system feature are both set so neither check
        // blocks the engine.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        ConfigStore2 preferences = new ConfigStore2(context.getSharedPreferences("engine", Context.MODE_PRIVATE));
        ClientConfig clientConfig = new ClientConfig(preferences);
        ConfigStore configStore = new ConfigStore(preferences, clientConfig);
        OrganizationPlaceCache cache = new OrganizationPlaceCache(context);
        // PlaceList gets null for its URL builder and HTTP wrapper, so this test relies on the
        // place saved in the cache.
        cache.save(place(9L, 40.0, -75.0, 100));
        PlaceList places = new PlaceList(null, null, configStore, cache,
                new PreferencesStore(context.getSharedPreferences("jobs", Context.MODE_PRIVATE)), new SystemTimeProvider());
        OrganizationPlaceEventProcessorImpl processor = new OrganizationPlaceEventProcessorImpl(new OrganizationPlaceEventCache(context));
        processor.notifier.addListener(events::add);
        AndroidPermissionChecker permissions = new AndroidPermissionChecker(context);

        GimbalLocationBuilder builder = new GimbalLocationBuilder(context, new UserContextProperties(context), processor, places,
                new ActivityProcessor(new ScreenSensor(context)), configStore, clientConfig, permissions,
                new AndroidSystemServices(context, permissions), new AndroidFeatures(context));
        // Place events travel from the place monitor through LocationEventDelegator into the
        // processor, whose notifier feeds the queue.
        builder.getPlaceMonitor().setPlaceListener(new LocationEventDelegator(processor));
        builder.start();
        LocationMonitorManager monitoring = (LocationMonitorManager) builder.getPlaceMonitor().getSubscription();
        // The flag is set directly and only takes effect through the updateMonitoring call that
        // follows.
        monitoring.monitoringEnabled = true;
        monitoring.updateMonitoring();
        try {
            // 0.0002 degree of latitude is about 22 m, inside the 100 m radius.
            GeofenceEvent arrival = eventAfterFixes(40.0002, -75.0);
            assertEquals(GeofenceEvent.Type.ARRIVE_EVENT, arrival.type);
            assertEquals(Long.valueOf(9L), arrival.placeId);
            assertEquals("circle-9", arrival.geofenceUuid);

            // 0.01 degree of latitude is about 1.1 km, far outside the circle.
            GeofenceEvent departure = eventAfterFixes(40.01, -75.0);
            assertEquals(GeofenceEvent.Type.DEPART_EVENT, departure.type);
            assertEquals(Long.valueOf(9L), departure.placeId);
            assertEquals(40.01, departure.latitude, 1e-9);
        } finally {
            monitoring.monitoringEnabled = false;
            monitoring.updateMonitoring();
            builder.stop();
        }
    }

    /**
     * Builds an organization 3 place with uuid "place-" plus the id and a circle with uuid
     * "circle-" plus the id, the value the arrival assertion expects.
     */
    private OrganizationPlace place(long id, double latitude, double longitude, int radius) {
        com.qsl.faar.protocol.Location center = new com.qsl.faar.protocol.Location();
        center.setLatitude(latitude);
        center.setLongitude(longitude);
        GeoFenceCircle circle = new GeoFenceCircle();
        circle.setUuid("circle-" + id);
        circle.setLocation(center);
        circle.setRadius(radius);
        OrganizationPlace place = new OrganizationPlace();
        place.setId(id);
        place.setUuid("place-" + id);
        place.setOrganizationId(3L);
        place.setGeoFenceCircle(circle);
        return place;
    }

    /**
     * The device reports the fix (again, until the engine, whose worker runs on its own thread,
     * has turned it into an event).
     */
    private GeofenceEvent eventAfterFixes(double latitude, double longitude) throws InterruptedException {
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        for (int i = 0; i < 100; i++) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setAccuracy(5f);
            location.setTime(System.currentTimeMillis());
            // Each location is one second of elapsed realtime after the previous one, counted
            // across both calls, so it is always newer than the last.
            location.setElapsedRealtimeNanos(++fixes * 1000000000L);
            shadowOf(locationManager).simulateLocation(location);
            // Idling the main looper delivers the simulated location to listeners registered on
            // it.
            shadowOf(Looper.getMainLooper()).idle();
            // A 100 ms poll over at most 100 tries gives the engine about 10 s to raise an event.
            GeofenceEvent event = events.poll(100, TimeUnit.MILLISECONDS);
            if (event != null) {
                return event;
            }
        }
        // assertNotNull on null always fails with this message, so the return below it is never
        // reached.
        assertNotNull("no place event", null);
        return null;
    }
}
