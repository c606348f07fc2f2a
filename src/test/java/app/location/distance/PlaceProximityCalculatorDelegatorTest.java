/*
 * Checks how PlaceProximityCalculatorDelegator answers containment and distance for a place with a
 * circle fence and for one with a polygon fence, using the circle and polygon calculators over a
 * shared AndroidDistanceCalculator. Every point is a small offset from 0, 0 so distances can be
 * worked out by hand.
 */
package app.location.distance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.location2.Fix;
import com.qsl.faar.protocol.GeoFenceCircle;
import com.qsl.faar.protocol.GeoFencePolygon;
import com.qsl.faar.protocol.Location;
import com.qsl.faar.protocol.Place;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaceProximityCalculatorDelegatorTest {

    private final AndroidDistanceCalculator distanceCalculator = new AndroidDistanceCalculator();
    private final PlaceProximityCalculatorDelegator calculator = new PlaceProximityCalculatorDelegator(
            new PlaceProximityCalculatorCircle(distanceCalculator), new PlaceProximityCalculatorPolygon(distanceCalculator));

    private static Location point(double latitude, double longitude) {
        Location location = new Location();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private static Fix fix(double latitude, double longitude) {
        // Accuracy 5 m and time 0 are fixed; only the position matters for these checks.
        return new Fix(latitude, longitude, 5f, "gps", 0);
    }

    /** 0.001 degrees at the equator is about 111 m. */
    @Test
    public void aCircleContainsFixesUpToItsRadiusAndMeasuresToItsEdge() {
        GeoFenceCircle circle = new GeoFenceCircle();
        circle.setLocation(point(0, 0));
        circle.setRadius(100);
        Place place = new Place();
        place.setGeoFenceCircle(circle);
        // Inside the circle, distanceTo is the radius minus the distance to the centre; 0.0005
        // degrees is about 55 m, so about 45 m.
        float toEdge = 100 - distanceCalculator.distanceBetween(fix(0, 0), fix(0.0005, 0));

        assertTrue(calculator.isInside(place, fix(0.0005, 0)));
        assertEquals(toEdge, calculator.distanceTo(place, fix(0.0005, 0)), 0.01);
        assertFalse(calculator.isInside(place, fix(0.002, 0)));
        // 0.002 degrees is about 221 m from the centre, so about 121 m beyond the 100 m edge.
        assertEquals(121, calculator.distanceTo(place, fix(0.002, 0)), 1);
        // With the radius removed, only the exact centre counts as inside, as the next two checks
        // show.
        circle.setRadius(null);
        assertTrue("a circle without radius holds its centre only", calculator.isInside(place, fix(0, 0)));
        assertFalse(calculator.isInside(place, fix(0.0005, 0)));
    }

    @Test
    public void aPolygonContainsFixesWithinItsCornersAndMeasuresToTheNearestSide() {
        List<Location> corners = new ArrayList<>();
        corners.add(point(0, 0));
        corners.add(point(0, 0.001));
        corners.add(point(0.001, 0.001));
        corners.add(point(0.001, 0));
        // Repeating the first corner closes the ring of a square 0.001 degrees on each side.
        corners.add(point(0, 0));
        GeoFencePolygon polygon = new GeoFencePolygon();
        polygon.setLocations(corners);
        Place place = new Place();
        place.setGeoFencePolygon(polygon);

        assertTrue(calculator.isInside(place, fix(0.0005, 0.0002)));
        // Longitude 0.0002 is about 22 m east of the west side at longitude 0, the nearest side.
        assertEquals(22, calculator.distanceTo(place, fix(0.0005, 0.0002)), 1);
        assertFalse(calculator.isInside(place, fix(0.0005, 0.003)));
        // Longitude 0.003 lies 0.002 degrees past the east side at 0.001, about 222 m.
        assertEquals(222, calculator.distanceTo(place, fix(0.0005, 0.003)), 1);
        assertFalse(calculator.isInside(place, fix(0.002, 0.0005)));
        // Latitude 0.001 lies on the north side, so the distance is zero.
        assertEquals(0, calculator.distanceTo(place, fix(0.001, 0.0005)), 0.1);
    }
}
