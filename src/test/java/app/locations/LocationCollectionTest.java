/*
 * Starts the SDK through AppStart against the local server with key "key-1", then drives
 * LocationEngine's fix provider directly. One test expects six dwelling locations to become one
 * established location with a known centre, radius and visit length, which unchecking the
 * monitoring switch clears. The other turns on the server's OFF override and expects collection to
 * stop with nothing stored.
 */
package app.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.AppComponents;
import app.location.AppStart;
import app.location2.Fix;
import app.positioning.core.engine.LocationEngine;
import app.sdk.internal.SdkManager;

import com.ralrelix.protocol.ApplicationConfiguration;
import com.ralrelix.protocol.established.locations.EstablishedLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.StandInServer;

/**
 * Location collection as the SDK runs it: started by the settings switch, fed by the location
 * engine's fix provider, cleared by the stop.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationCollectionTest {

    private StandInServer server;
    private AppStart appStart;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.registration.addApiKey("key-1");
        appStart = new AppStart(server);
        appStart.start("key-1");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Six fixes a minute apart within a few metres of one spot.
     */
    private void dwell() {
        // Starting ten minutes back puts all six locations, 0 to 5 minutes after start, in the
        // past. Latitude alternates between 52.5 and 52.5001, about 11 m apart.
        long start = System.currentTimeMillis() - 10 * 60 * 1000L;
        for (int i = 0; i < 6; i++) {
            LocationEngine.getInstance().fixProvider.onFix(
                    new Fix(52.5 + (i % 2) * 0.0001, 13.4, 10f, "gps", start + i * 60 * 1000L));
        }
    }

    private LocationSettings settings() {
        return SdkManager.getInstance().getLocationStore().settings;
    }

    @Test
    public void fixesDwellingAtOneSpotBecomeAnEstablishedLocationThatTheStopClears() {
        assertTrue(SdkManager.getInstance().getLocationStore().collecting);
        dwell();

        List<EstablishedLocation> locations = settings().getLocations().getLocations();
        assertEquals(1, locations.size());
        EstablishedLocation location = locations.get(0);
        assertEquals(52.5, location.getBoundary().getCenter().getLatitude(), 0.0001);
        assertEquals(13.4, location.getBoundary().getCenter().getLongitude(), 0.0001);
        // The two latitudes are about 11.1 m apart, so a circle centred between them has a radius
        // of about 5.6 m.
        assertEquals(5.6, location.getBoundary().getRadiusInMeters(), 0.1);
        // The visit spans the first to the last location, 5 minutes apart, which is 300 seconds.
        assertEquals(300, (int) location.getVisits().get(0).getDuration());

        // Unchecking the monitoring switch stops collection, and the stored locations become null.
        appStart.monitoring.setChecked(false);
        assertNull(settings().getLocations());
    }

    @Test
    public void theServersOverrideOffStopsCollection() {
        ApplicationConfiguration configuration = new ApplicationConfiguration();
        configuration.overrideEstablishedLocations = "OFF";
        AppComponents.getInstance().getClientConfig().setConfiguration(configuration);
        assertFalse(SdkManager.getInstance().getLocationStore().collecting);

        dwell();
        assertNull(settings().getLocations());
    }
}
