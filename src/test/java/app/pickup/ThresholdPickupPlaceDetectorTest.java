/*
 * Checks the arrival rule of ThresholdPickupPlaceDetector without a server. A place with a 10 m
 * circle and an on-the-way pickup are saved to repositories backed by shared preferences. Fixes 17
 * m and then 14 m north of the centre are handed to accept(). The listener records each arrival as
 * pickup@place name; the 17 m fix must leave the list empty and the 14 m fix must add one entry.
 */
package app.pickup;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.location.Location;

import com.qsl.faar.protocol.GeoFenceCircle;
import com.ralrelix.android.Pickup;
import com.ralrelix.internal.orders.InternalPickup;
import com.ralrelix.internal.orders.PickupPlace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThresholdPickupPlaceDetectorTest {

    /**
     * A pickup on its way arrives when a fix comes within 5 m of its place's 10 m circle; 7 m
     * outside the circle does not arrive it.
     */
    @Test
    public void arrivesWithinFiveMetresOfThePlace() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PickupRepository pickups = new PickupRepository(context.getSharedPreferences("test_pickups", 0));
        PickupPlaceRepository places = new PickupPlaceRepository(context.getSharedPreferences("test_places", 0));
        com.qsl.faar.protocol.Location center = new com.qsl.faar.protocol.Location();
        center.setLatitude(40.0);
        center.setLongitude(-75.0);
        GeoFenceCircle circle = new GeoFenceCircle();
        circle.setLocation(center);
        circle.setRadius(10);
        PickupPlace place = new PickupPlace();
        place.setIdentifier("place-1");
        place.setName("Curbside");
        place.setGeoFenceCircle(circle);
        places.save(place);
        InternalPickup pickup = new InternalPickup();
        pickup.setPickupUuid("pickup-1");
        pickup.setPlaceUuid("place-1");
        pickup.setState(Pickup.PickupState.ON_THE_WAY);
        // The place and the pickup are saved before the detector is constructed over the two
        // repositories.
        pickups.save(pickup);

        ThresholdPickupPlaceDetector detector = new ThresholdPickupPlaceDetector(pickups, places);
        final List<String> arrivals = new ArrayList<String>();
        detector.listeners.addListener(new PickupListener() {
            @Override
            public void onArrived(InternalPickup internalPickup, Location location, PickupPlace pickupPlace) {
                arrivals.add(internalPickup.getPickupUuid() + "@" + pickupPlace.getName());
            }

            @Override
            public void onDeparted(InternalPickup internalPickup, Location location) {
            }
        });

        // 17 m is 7 m outside the 10 m circle, beyond the 5 m margin, so nothing arrives.
        detector.accept(fixMetresNorth(center, 17));
        assertEquals(0, arrivals.size());
        // 14 m is 4 m outside the circle, within the margin, so one arrival is recorded.
        detector.accept(fixMetresNorth(center, 14));
        assertEquals("pickup-1@Curbside", arrivals.get(0));
    }

    private static Location fixMetresNorth(com.qsl.faar.protocol.Location center, double metres) {
        Location location = new Location("test");
        float[] results = new float[1];
        // Measures how many metres a 0.0001 degree step of latitude covers at this centre, using
        // the platform's distance formula.
        Location.distanceBetween(center.getLatitude(), center.getLongitude(), center.getLatitude() + 0.0001, center.getLongitude(), results);
        // Scales that step to the wanted distance: if the step measured d metres, the offset is
        // 0.0001 × metres / d degrees north.
        location.setLatitude(center.getLatitude() + 0.0001 * metres / results[0]);
        location.setLongitude(center.getLongitude());
        location.setAccuracy(5f);
        return location;
    }
}
