/*
 * Wraps an Android Location and answers accuracy, latitude, longitude, time and text form by
 * passing each call to the wrapped object.
 */
package proximity.location;

import android.location.Location;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class ReceiversLocation {
    /**
     * Every getter reads through this field, so it must be non-null before any of them is called.
     */
    public Location location;


    public static transient boolean[] $jacocoData;

    public ReceiversLocation(Location location) {
        boolean[] zArr = $jacocoInit();
        this.location = location;
        zArr[0] = true;
    }

    public float getAccuracy() {
        boolean[] zArr = $jacocoInit();
        // Accuracy is the Location's horizontal estimate in meters; AndroidLocationClientFacade
        // accepts a passive fix only when this is below 300.
        float accuracy = this.location.getAccuracy();
        zArr[4] = true;
        return accuracy;
    }

    public double getLatitude() {
        boolean[] zArr = $jacocoInit();
        double latitude = this.location.getLatitude();
        zArr[1] = true;
        return latitude;
    }

    public double getLongitude() {
        boolean[] zArr = $jacocoInit();
        double longitude = this.location.getLongitude();
        zArr[2] = true;
        return longitude;
    }

    public long getTime() {
        boolean[] zArr = $jacocoInit();
        // Location time as milliseconds since the Unix epoch, taken straight from the wrapped
        // Location.
        long time = this.location.getTime();
        zArr[5] = true;
        return time;
    }

    @Override
    public String toString() {
        boolean[] zArr = $jacocoInit();
        String obj = this.location.toString();
        zArr[7] = true;
        return obj;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] zArr = Offline.getProbes(1314523390432061262L, "com/ralrelix/proximity/core/location/ReceiversLocation", 8);
        $jacocoData = zArr;
        return zArr;
    }
}
