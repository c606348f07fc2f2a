/*
 * Holds one location reading (latitude, longitude, horizontal accuracy, timestamp and timezone
 * offset) in primitive fields, each with a plain getter and setter. None of the fields are wrapper
 * types, so a fresh instance reports 0 for every value and has no null to mark a missing reading,
 * unlike the Double coordinates in ClientStateInfo. Each method marks its own slot in an
 * eleven-slot JaCoCo probe array obtained through $jacocoInit.
 */
package com.ralrelix.internal.protocol;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class LocationUpdate {
    public static transient boolean[] $jacocoData;
    /**
     * Accuracy is a float, narrower than the double coordinates. No setter in this class checks
     * ranges or rejects NaN.
     */
    public float horizontalAccuracy;
    public double latitude;
    public double longitude;
    /**
     * ClientStateInfo keeps a nullable Long timestamp and a nullable Integer timeZoneOffset.
     * Copying those into these primitive fields needs a null check first, because unboxing null
     * throws a NullPointerException.
     */
    public long timestamp;
    public int timezoneOffset;

    public float getHorizontalAccuracy() {
        boolean[] probeFlags = $jacocoInit();
        float f = this.horizontalAccuracy;
        probeFlags[1] = true;
        return f;
    }

    public double getLatitude() {
        boolean[] probeFlags = $jacocoInit();
        double d = this.latitude;
        probeFlags[3] = true;
        return d;
    }

    public double getLongitude() {
        boolean[] probeFlags = $jacocoInit();
        double d = this.longitude;
        probeFlags[5] = true;
        return d;
    }

    public long getTimestamp() {
        boolean[] probeFlags = $jacocoInit();
        long j = this.timestamp;
        probeFlags[7] = true;
        return j;
    }

    public int getTimezoneOffset() {
        boolean[] probeFlags = $jacocoInit();
        int i = this.timezoneOffset;
        probeFlags[9] = true;
        return i;
    }

    public void setHorizontalAccuracy(float horizontalAccuracy) {
        boolean[] probeFlags = $jacocoInit();
        this.horizontalAccuracy = horizontalAccuracy;
        probeFlags[2] = true;
    }

    public void setLatitude(double latitude) {
        boolean[] probeFlags = $jacocoInit();
        this.latitude = latitude;
        probeFlags[4] = true;
    }

    public void setLongitude(double longitude) {
        boolean[] probeFlags = $jacocoInit();
        this.longitude = longitude;
        probeFlags[6] = true;
    }

    public void setTimestamp(long timestamp) {
        boolean[] probeFlags = $jacocoInit();
        this.timestamp = timestamp;
        probeFlags[8] = true;
    }

    public void setTimezoneOffset(int timezoneOffset) {
        boolean[] probeFlags = $jacocoInit();
        this.timezoneOffset = timezoneOffset;
        probeFlags[10] = true;
    }

    public LocationUpdate() {
        boolean[] probeFlags = $jacocoInit();
        probeFlags[0] = true;
    }

    /**
     * Requests eleven probe slots on the first call and caches them. The constructor takes slot 0,
     * getters take odd slots 1 to 9, and setters take even slots 2 to 10.
     */
    public static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            zArr = Offline.getProbes(3868288960611995396L, "com/ralrelix/internal/protocol/LocationUpdate", 11);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
