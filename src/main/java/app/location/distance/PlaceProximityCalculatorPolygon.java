/*
 * Carries no geometry of its own: it passes the shared AndroidDistanceCalculator to its base
 * class, and the delegator runs the polygon containment and distance algorithms inline, using this
 * object only through getCalculator.
 */
package app.location.distance;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class PlaceProximityCalculatorPolygon extends PlaceProximityCalculatorBase {
    public static transient boolean[] $jacocoData;

    public PlaceProximityCalculatorPolygon(AndroidDistanceCalculator distanceCalculator) {
        super(distanceCalculator);
        $jacocoInit()[0] = true;
    }

    /**
     * Creates the flag array on the first call and caches it in the static field, so later calls
     * reuse that array.
     */
    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] created = Offline.getProbes(-6305070999729442116L, "com/qsl/faar/service/location/distance/PlaceProximityCalculatorPolygon", 68);
        $jacocoData = created;
        return created;
    }
}
