/*
 * Stores one latitude/longitude pair as plain doubles, and Circle uses it as its center. No range
 * or NaN check is made, so every setter and constructor keeps the value exactly as given.
 */
package com.ralrelix.protocol.established.locations;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

/**
 * Geographic coordinate used to define a point representing an established location. Coordinate is
 * expressed in the geographic coordinate system using its component latitude/longitude terminology.
 */
public class Point {
    public static transient boolean[] $jacocoData;
    /**
     * Both coordinates default to 0.0 under the no-argument constructor, so an unset Point cannot
     * be told apart from one placed at 0,0.
     */
    public double latitude;
    public double longitude;

    public Point() {
        boolean[] $jacocoInit = $__jacocoInit();
        $jacocoInit[0] = true;
    }

    public double getLatitude() {
        boolean[] $jacocoInit = $__jacocoInit();
        double d = this.latitude;
        $jacocoInit[2] = true;
        return d;
    }

    public double getLongitude() {
        boolean[] $jacocoInit = $__jacocoInit();
        double d = this.longitude;
        $jacocoInit[4] = true;
        return d;
    }

    public void setLatitude(double d) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.latitude = d;
        $jacocoInit[3] = true;
    }

    public void setLongitude(double d) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.longitude = d;
        $jacocoInit[5] = true;
    }

    /**
     * Assigns both coordinates before marking the probe, so a Point built here is complete when
     * the constructor returns.
     */
    public Point(double latitude, double longitude) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.latitude = latitude;
        this.longitude = longitude;
        $jacocoInit[1] = true;
    }

    /**
     * Six probes, one for each constructor and accessor.
     */
    public static boolean[] $__jacocoInit() {
        boolean[] $jacocoData = Point.$jacocoData;
        if ($jacocoData == null) {
            $jacocoData = Offline.getProbes(1863352779868390803L, "com/ralrelix/protocol/established/locations/Point", 6);
            Point.$jacocoData = $jacocoData;
        }
        return $jacocoData;
    }
}
