/*
 * Drives beacon and iBeacon sightings through VisitProcessor and IbeaconVisitProcessor, which
 * share one VisitCloser as their visit listener, and records the arrivals and departures that
 * reach a PlaceListener in the ListenerRegistry. Arrivals can be asserted right after a sighting,
 * while departures come later, once the one-second background departure interval passes without a
 * qualifying sighting, so tests wait for them with awaitEvents. setUp clears the static singletons
 * and initializes the components again before each test.
 */
package app.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.AppComponents;
import app.ibeacon.IbeaconVisitProcessor;
import app.organization.OrganizationPlaceCache;
import app.place.event.GeofenceEvent;
import app.proximity.factory.BeaconProcessorFactory;
import app.sdk.core.places.fetch.PlaceStatus;
import app.sdk.internal.SdkManager;
import com.ralrelix.internal.ibeacon.SightingiBeacon;
import com.ralrelix.internal.location.services.InternalPlaceEvent;
import com.ralrelix.protocol.ApplicationConfiguration;
import com.ralrelix.protocol.ProtocolPlace;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.impl.PlaceInternal;
import com.ralrelix.proximity.impl.TransmitterInternal;
import location.places.fetch.ListenerRegistry;
import location.places.fetch.PlaceListener;
import proximity.context.ProximityAppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Beacon and iBeacon visits: opened by a place's arrival RSSI, closed by the VisitCloser, each
 * opening and closing the place's arrival and departure in the listener registry.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitCloserTest {

    /**
     * Synchronized because departures are added while the test thread sleeps in awaitEvents and
     * reads the size.
     */
    private final List<String> placeEvents = Collections.synchronizedList(new ArrayList<>());
    private ListenerRegistry registry;
    private VisitProcessor visits;
    private IbeaconVisitProcessor iBeaconVisits;

    @Before
    public void setUp() {
        // Each singleton is cleared so initialize and the processors below start from new state
        // rather than from an earlier test's visits and places.
        AppComponents.instance = null;
        SdkManager.instance = new SdkManager();
        ProximityAppContext.instance = null;
        BeaconProcessorFactory._instance = null;
        Application application = RuntimeEnvironment.getApplication();
        AppComponents.initialize(application);
        ProximityAppContext.initialize(application);
        ApplicationConfiguration configuration = new ApplicationConfiguration();
        // A 1000 ms departure interval keeps each wait for a departure short; the timing assertion
        // in the second test depends on it.
        configuration.departureIntervalInBackgroundInMillis = 1000L;
        AppComponents.getInstance().getClientConfig().setConfiguration(configuration);
        registry = new ListenerRegistry(new OrganizationPlaceCache(application));
        // Setting the registry on the SdkManager is how the processors' arrivals and departures
        // reach the listener registered below.
        SdkManager.instance.listenerRegistry = registry;
        // Only arrivals and departures are recorded, as "at" or "left" followed by the place id
        // and the fence type.
        registry.register(new PlaceListener() {
            @Override
            public void onPlaceArrival(InternalPlaceEvent event) {
                placeEvents.add("at " + event.getPlaceId() + " " + event.getFenceType());
            }

            @Override
            public void onPlaceDeparture(InternalPlaceEvent event) {
                placeEvents.add("left " + event.getPlaceId() + " " + event.getFenceType());
            }

            @Override
            public void onPlaceDetected(InternalPlaceEvent event) {
            }

            @Override
            public void onStatusChanged(PlaceStatus status) {
            }
        });
        visits = new VisitProcessor();
        visits.enabled.set(true);
        iBeaconVisits = new IbeaconVisitProcessor();
        iBeaconVisits.enabled.set(true);
        VisitCloser closer = new VisitCloser(AppComponents.getInstance().getSystemTimeProvider(), visits, iBeaconVisits,
                "VisitCloser");
        visits.visitListener = closer;
        iBeaconVisits.visitListener = closer;
    }

    private static TransmitterInternal beacon(String identifier, PlaceInternal place) {
        TransmitterInternal transmitter = new TransmitterInternal();
        transmitter.setIdentifier(identifier);
        transmitter.setPlaces(Collections.singletonList(place));
        return transmitter;
    }

    private static PlaceInternal place(long id, Integer arrivalRssi, Integer departureRssi) {
        PlaceInternal place = new PlaceInternal();
        place.setId(id);
        place.setUuid("place-" + id);
        place.setArrivalRssi(arrivalRssi);
        place.setDepartureRssi(departureRssi);
        return place;
    }

    /**
     * Each reading becomes its own Sighting handed to the beacon VisitProcessor in order, since
     * the smoothing depends on the sequence.
     */
    private void sight(TransmitterInternal transmitter, int... readings) {
        for (int rssi : readings) {
            Sighting sighting = new Sighting();
            sighting.setRssi(rssi);
            visits.onSighting(sighting, transmitter);
        }
    }

    /**
     * Polls every 50 ms up to 80 times, about 4 s, and returns without failing, so the assertion
     * after it reports a missing event.
     */
    private void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 80 && placeEvents.size() < count; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void theSmoothedRssiMustReachThePlacesArrivalRssiAndTheVisitEndsAfterItsIntervalWithoutASighting() throws Exception {
        TransmitterInternal transmitter = beacon("beacon-1", place(7, -70, null));
        // strong readings after a weak one are smoothed away until the third in a row
        sight(transmitter, -75, -60, -60);
        assertTrue(placeEvents.isEmpty());
        sight(transmitter, -60);
        assertEquals(List.of("at 7 BEACON"), placeEvents);
        // The visit stays open after the arrival until the interval passes without a qualifying
        // sighting.
        assertTrue(visits.hasOpenVisits());

        awaitEvents(2);
        assertEquals(List.of("at 7 BEACON", "left 7 BEACON"), placeEvents);
        assertTrue(!visits.hasOpenVisits());
    }

    @Test
    public void sightingsBelowTheDepartureRssiDoNotKeepTheVisitOpen() throws Exception {
        TransmitterInternal transmitter = beacon("beacon-1", place(7, null, -62));
        sight(transmitter, -60);
        // Taken right after the opening sighting; the -64 reading that follows still keeps the
        // visit, so its closing is measured from about here.
        long opened = System.currentTimeMillis();
        // steps under 5 dB are taken: the average -62 keeps the visit, -63 and -64 are below the departure RSSI
        sight(transmitter, -64);
        Thread.sleep(500);
        sight(transmitter, -66, -66);

        awaitEvents(2);
        assertEquals(List.of("at 7 BEACON", "left 7 BEACON"), placeEvents);
        // Under 1450 ms proves the readings at about 500 ms did not keep the visit: had they done
        // so, the departure would come no sooner than 500 + 1000 = 1500 ms after opening.
        assertTrue(System.currentTimeMillis() - opened < 1450);
    }

    @Test
    public void aPlaceCurrentByGeofenceAndBeaconArrivesOnceAndLeavesWithItsLastFence() throws Exception {
        GeofenceEvent geofence = new GeofenceEvent();
        geofence.type = GeofenceEvent.Type.ARRIVE_EVENT;
        geofence.placeId = 7L;
        geofence.geofenceUuid = "circle-7";
        geofence.time = System.currentTimeMillis();
        registry.onGeofenceEvent(geofence);
        // This place has no RSSI limits, and since place 7 is already current by geofence the
        // sighting adds no second arrival.
        sight(beacon("beacon-1", place(7, null, null)), -60);
        assertEquals(List.of("at 7 GEOFENCE"), placeEvents);

        geofence.type = GeofenceEvent.Type.DEPART_EVENT;
        // The geofence departure gives no event and the place stays current, as the beacon visit
        // still holds it.
        registry.onGeofenceEvent(geofence);
        assertEquals(1, placeEvents.size());
        assertTrue(registry.currentPlaces.containsKey(7L));

        awaitEvents(2);
        // The departure carries the fence type of the visit that ended last, BEACON, not the
        // GEOFENCE of the arrival.
        assertEquals(List.of("at 7 GEOFENCE", "left 7 BEACON"), placeEvents);
    }

    @Test
    public void anIBeaconVisitAloneIsClosedToo() throws Exception {
        SightingiBeacon iBeacon = new SightingiBeacon();
        iBeacon.setUuid("f7826da6-4fa2-4e98-8024-bc5b71e0893e");
        iBeacon.setMajor(1);
        iBeacon.setMinor(2);
        iBeacon.setRssi(-60);
        ProtocolPlace place = new ProtocolPlace();
        place.setId(9L);
        place.setUuid("place-9");
        place.setName("Lobby");
        // iBeacon sightings go straight to IbeaconVisitProcessor with the places they map to; the
        // registry takes the place's name from the ProtocolPlace.
        iBeaconVisits.onPlaceSighting(iBeacon, Collections.singletonList(place));
        assertEquals("Lobby", registry.currentPlaces.get(9L).getName());

        awaitEvents(2);
        assertEquals(List.of("at 9 BEACON", "left 9 BEACON"), placeEvents);
        // Once closed, the iBeacon visit is gone from the repository that VisitProcessor exposes.
        assertTrue(visits.getRepository().getIBeaconVisits().isEmpty());
    }
}
