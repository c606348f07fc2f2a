/*
 * Exercises the path from SdkManager's listener registry to the app's trackers, and from a
 * PlaceEventHandler to an app PlaceListener. setUp clears the singletons and starts AppContext
 * with the stored key "key-1" before each test. One test feeds a geofence arrival and departure
 * for place 7 and reads CurrentPlacesTracker and the event history; the other calls a
 * PlaceEventHandler directly and records what its listener receives.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;

import app.AppComponents;
import app.beacon.AppContext;
import app.context.SupportUtils;
import app.events.CurrentPlacesTracker;
import app.location2.Fix;
import app.place.event.GeofenceEvent;
import app.sdk.internal.SdkManager;
import app.storage.SettingsStore;

import com.ralrelix.android.Visit;
import com.ralrelix.hello.android.model.GimbalEvent;
import com.ralrelix.internal.location.services.InternalPlaceEvent;
import com.ralrelix.internal.places.InternalPlace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Place events from the SDK's place listener registry to the app's PlaceListener, through the
 * per-listener handler the app registers.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceManagerTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppComponents.instance = null;
        SdkManager.instance = null;
        PlaceManager.instance = null;
        CommunicationManager.instance = null;
        SettingsStore.putSetting(application, "appApiKey", "key-1");
        AppContext.instance = new AppContext(application);
        AppContext.instance.start();
    }

    /**
     * Every event built here is for place id 7 with uuid "place-7"; only its type and time vary.
     */
    private static GeofenceEvent event(GeofenceEvent.Type type, long time) {
        GeofenceEvent event = new GeofenceEvent();
        event.type = type;
        event.placeId = 7L;
        event.placeUuid = "place-7";
        event.time = time;
        return event;
    }

    @Test
    public void anArrivalAndADepartureReachTheAppsListenerAsVisitsWithDwellTime() {
        // The arrival is dated two minutes back, so the departure 90 s later still lies in the
        // past.
        long arrival = System.currentTimeMillis() - 120000L;
        SdkManager.getInstance().listenerRegistry.onGeofenceEvent(event(GeofenceEvent.Type.ARRIVE_EVENT, arrival));
        // Idling the main looper runs any posted delivery before the tracker is read.
        ShadowLooper.idleMainLooper();
        CurrentPlacesTracker tracker = AppContext.instance.currentPlacesTracker;
        assertEquals("place-7", tracker.places.get(0).getId());

        // Departing 90000 ms after the arrival makes the exit event's dwell exactly 90000.
        SdkManager.getInstance().listenerRegistry.onGeofenceEvent(event(GeofenceEvent.Type.DEPART_EVENT, arrival + 90000L));
        ShadowLooper.idleMainLooper();
        assertTrue(tracker.places.isEmpty());
        // Copying the history into a list lets the last event be read by index.
        List<GimbalEvent> history = new ArrayList<>(AppContext.instance.eventHistory.events);
        GimbalEvent exit = history.get(history.size() - 1);
        assertEquals(GimbalEvent.TYPE.PLACE_EXIT, exit.getType());
        assertEquals(90000L, exit.getDwell());
    }

    @Test
    public void aDelayedEnterAndAFixReachTheirCallbacks() {
        final List<Object> received = new ArrayList<>();
        PlaceListener listener = new PlaceListener() {
            @Override
            public void onPlaceEnterWithDelay(Visit visit, int delayTimeInSeconds) {
                received.add(delayTimeInSeconds);
            }

            @Override
            public void onLocationDetected(Location location) {
                received.add(location.getLatitude());
            }
        };
        PlaceManager placeManager = PlaceManager.getInstance();
        // PlaceEventHandler is an inner class, so it is built through placeManager.new with the
        // manager's location source.
        PlaceManager.PlaceEventHandler handler = placeManager.new PlaceEventHandler(listener, placeManager.locationSource);
        InternalPlace place = new InternalPlace();
        place.setEntryDelayInSeconds(60);
        // The entry lies 90.2 s back while the place's delay is 60 s; the listener receives 90,
        // the seconds since entry, not the configured delay, and the extra 200 ms keeps that value
        // at 90 if a few milliseconds pass first.
        place.setEntryTimeMillis(System.currentTimeMillis() - 90200L);
        handler.onPlaceEnterWithDelay(SupportUtils.createArrivalEventWithFence(place,
                InternalPlaceEvent.InternalPlaceEventFenceType.GEOFENCE, "fence-1", 0, 0));
        // This fix's latitude, 32.5, is what onLocationDetected records.
        handler.onFix(new Fix(32.5, -117.1, 20f, "gps", System.currentTimeMillis()));
        ShadowLooper.idleMainLooper();
        // The list order shows the delayed enter reached its callback before the fix.
        assertEquals(List.of(90, 32.5), received);
    }
}
