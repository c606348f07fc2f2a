package app.location.distance;

import coverage.agent.runtime.internal.probes.CoverageTracker;

/**
 * Holds only the distance calculator. PlaceProximityCalculatorDelegator performs the polygon
 * containment and distance arithmetic and records into this class's probe array.
 */
public class PlaceProximityCalculatorPolygon extends PlaceProximityCalculatorBase {
    public static transient boolean[] $jacocoData;

    public PlaceProximityCalculatorPolygon(AndroidDistanceCalculator distanceCalculator) {
        super(distanceCalculator);
        $jacocoInit()[0] = true;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] created = CoverageTracker.getProbes(-6305070999729442116L, "com/qsl/faar/service/location/distance/PlaceProximityCalculatorPolygon", 68);
        $jacocoData = created;
        return created;
    }
}
