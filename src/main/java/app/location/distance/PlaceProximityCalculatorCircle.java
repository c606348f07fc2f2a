/*
 * Supplies the two values a circular geofence needs: the distance from a fix to the circle's
 * center and the circle's integer radius. The delegator compares these two values to decide
 * containment, or subtracts them to get the distance to the edge.
 */
package app.location.distance;

import com.qsl.faar.protocol.GeoFenceCircle;
import com.qsl.faar.protocol.Location;

import app.location2.Fix;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class PlaceProximityCalculatorCircle extends PlaceProximityCalculatorBase {
    public static transient boolean[] $jacocoData;

    public PlaceProximityCalculatorCircle(AndroidDistanceCalculator distanceCalculator) {
        super(distanceCalculator);
        $jacocoInit()[0] = true;
    }

    /**
     * Despite the name, this measures to the center. The center is wrapped in a temporary Fix, and
     * only its latitude and longitude affect distanceTo.
     */
    public final float distanceToCircleEdge(GeoFenceCircle geoFenceCircle, Fix fix) {
        boolean[] probes = $jacocoInit();
        Location location = geoFenceCircle.getLocation();
        // Both coordinates are unboxed here, so a circle whose center lacks a latitude or
        // longitude throws NullPointerException.
        Fix fix2 = new Fix(location.getLatitude().doubleValue(), location.getLongitude().doubleValue(), 0.0f, "None", 0);
        probes[1] = true;
        probes[13] = true;
        float distanceBetween = getCalculator().distanceBetween(fix2, fix);
        probes[14] = true;
        return distanceBetween;
    }

    public final int radiusOf(GeoFenceCircle geoFenceCircle) {
        int radiusValue;
        boolean[] probes = $jacocoInit();
        Integer radius = geoFenceCircle.getRadius();
        probes[9] = true;
        // A missing radius counts as 0. With the delegator's less-than-or-equal test, only a fix
        // exactly at the center is then inside, and the edge distance becomes the plain center
        // distance.
        if (radius == null) {
            radiusValue = 0;
            probes[11] = true;
        } else {
            radiusValue = radius;
            probes[10] = true;
        }
        probes[12] = true;
        return radiusValue;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] created = Offline.getProbes(-6810914889428254206L, "com/qsl/faar/service/location/distance/PlaceProximityCalculatorCircle", 16);
        $jacocoData = created;
        return created;
    }
}
