/*
 * Feeds a ListenerRegistry two arrivals and two departures for a single cached place and checks
 * what reaches a listener. The listener maps each enter and exit event to the app's Visit. The
 * place has to be saved in the cache before the events arrive, because the visit's place name
 * comes from there, while its identifier comes from the event's place uuid. Repeated events
 * collapse into one visit, and the registry's current places are non-empty only while that visit
 * is open.
 */
package location.places.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.organization.OrganizationPlaceCache;
import app.place.event.GeofenceEvent;
import app.sdk.internal.places.monitoring.BeaconSightingEvent;
import app.sdk.internal.places.monitoring.PlaceEventListener;
import c.b.f.location.PlaceMapper;
import c.b.f.location.VisitMapper;
import com.qsl.faar.protocol.OrganizationPlace;
import com.ralrelix.android.Visit;
import com.ralrelix.internal.location.services.InternalPlaceEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListenerRegistryTest {

    /** The app side of a listener: each event becomes the Visit the app is given. */
    static class Visits implements PlaceEventListener {
        final List<Visit> entered = new ArrayList<>();
        final List<Visit> exited = new ArrayList<>();

        /**
         * Maps the event's place to the app's place type and builds the Visit from that place and
         * the event.
         */
        private static Visit visit(InternalPlaceEvent event) {
            return VisitMapper.fromEvent(PlaceMapper.mapPlace(event.getInternalPlace()), event);
        }

        @Override
        public void onPlaceEnter(InternalPlaceEvent event) {
            entered.add(visit(event));
        }

        /**
         * Delayed entries and beacon sightings are ignored; only plain enter and exit events are
         * recorded.
         */
        @Override
        public void onPlaceEnterWithDelay(InternalPlaceEvent event) {
        }

        @Override
        public void onPlaceExit(InternalPlaceEvent event) {
            exited.add(visit(event));
        }

        @Override
        public void onBeaconSighting(BeaconSightingEvent event) {
        }
    }

    /**
     * Every event refers to place 7 with the same place and geofence uuids; only the type and the
     * time differ.
     */
    private static GeofenceEvent event(GeofenceEvent.Type type, long time) {
        GeofenceEvent event = new GeofenceEvent();
        event.type = type;
        event.placeId = 7L;
        event.placeUuid = "place-7";
        event.geofenceUuid = "circle-7";
        event.time = time;
        return event;
    }

    @Test
    public void anArrivalAndADepartureReachTheListenersAsOneVisitWithItsDwellTime() {
        OrganizationPlaceCache places = new OrganizationPlaceCache(RuntimeEnvironment.getApplication());
        OrganizationPlace place = new OrganizationPlace();
        place.setId(7L);
        place.setName("Cafe");
        places.save(place);
        ListenerRegistry registry = new ListenerRegistry(places);
        Visits visits = new Visits();
        registry.addListener(visits);

        registry.onGeofenceEvent(event(GeofenceEvent.Type.ARRIVE_EVENT, 1000L));
        // A second arrival at 5000 ms while the visit is open must not start another visit.
        registry.onGeofenceEvent(event(GeofenceEvent.Type.ARRIVE_EVENT, 5000L));
        assertTrue(registry.getCurrentPlaces().hasNext());
        // The first departure, at 61000 ms, closes the visit opened at 1000 ms.
        registry.onGeofenceEvent(event(GeofenceEvent.Type.DEPART_EVENT, 61000L));
        // The second departure finds no open visit.
        registry.onGeofenceEvent(event(GeofenceEvent.Type.DEPART_EVENT, 65000L));

        assertEquals("a repeated arrival opens no second visit", 1, visits.entered.size());
        assertEquals("a departure without a visit is dropped", 1, visits.exited.size());
        Visit arrival = visits.entered.get(0);
        Visit departure = visits.exited.get(0);
        assertEquals("Cafe", arrival.getPlace().getName());
        assertEquals("place-7", arrival.getPlace().getIdentifier());
        assertEquals(1000L, arrival.getArrivalTimeInMillis());
        assertEquals(arrival.getVisitID(), departure.getVisitID());
        // The dwell time is 61000 minus the first arrival at 1000, so the repeated arrival at 5000
        // did not move the visit's start.
        assertEquals(60000L, departure.getDwellTimeInMillis());
        assertFalse(registry.getCurrentPlaces().hasNext());
    }
}
