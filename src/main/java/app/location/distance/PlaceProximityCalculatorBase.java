/*
 * Holds the single AndroidDistanceCalculator that the circle and polygon proximity calculators
 * reach through getCalculator. The field is final and is set only in the constructor, so each
 * subclass keeps the instance it was built with. A null argument is stored as it is and fails only
 * when first used.
 */
package app.location.distance;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public abstract class PlaceProximityCalculatorBase {
    public static transient boolean[] $jacocoData;
    public final AndroidDistanceCalculator calculator;

    public PlaceProximityCalculatorBase(AndroidDistanceCalculator distanceCalculator) {
        boolean[] probes = $jacocoInit();
        this.calculator = distanceCalculator;
        probes[0] = true;
    }

    public AndroidDistanceCalculator getCalculator() {
        boolean[] probes = $jacocoInit();
        AndroidDistanceCalculator distanceCalculator = this.calculator;
        probes[1] = true;
        return distanceCalculator;
    }

    /**
     * Fetches the flag array once and then returns the cached copy.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] created = Offline.getProbes(2741847528550609913L, "com/qsl/faar/service/location/distance/PlaceProximityCalculatorBase", 3);
        $jacocoData = created;
        return created;
    }
}
