/*
 * Converts Fix values into Android Location objects that carry only provider, latitude and
 * longitude. It then measures the distance between two fixes with Location.distanceTo, which
 * returns meters as a float. distanceBetween builds both Location objects through toLocation, so
 * the same null check applies to each argument.
 */
package app.location.distance;

import android.location.Location;

import app.location2.Fix;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.Objects;

public class AndroidDistanceCalculator {
    public static transient boolean[] $jacocoData;

    public AndroidDistanceCalculator() {
        $jacocoInit()[0] = true;
    }

    public Location toLocation(Fix fix) {
        Location location;
        boolean[] probes = $jacocoInit();
        // A null fix fails here with NullPointerException before any field is read.
        Objects.requireNonNull(fix);
        boolean[] fixProbes = Fix.$jacocoInit();
        String provider = fix.provider;
        fixProbes[10] = true;
        location = new Location(provider);
        probes[4] = true;
        location.setLatitude(fix.getLatitude());
        probes[5] = true;
        location.setLongitude(fix.getLongitude());
        probes[6] = true;
        return location;
    }

    public float distanceBetween(Fix fixA, Fix fixB) {
        boolean[] probes = $jacocoInit();
        Location location = toLocation(fixA);
        probes[1] = true;
        Location location2 = toLocation(fixB);
        probes[2] = true;
        // Altitude, accuracy and time are never copied into either Location, so only the two
        // coordinate pairs decide the result.
        float distanceTo = location.distanceTo(location2);
        probes[3] = true;
        return distanceTo;
    }

    /**
     * Lazily fetches and caches the flag array, so later calls reuse the one stored in the static
     * field.
     */
    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] created = Offline.getProbes(8923135557260487181L, "com/qsl/faar/service/location/distance/DistanceCalculatorAndroid", 7);
        $jacocoData = created;
        return created;
    }
}
