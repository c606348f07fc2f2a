/*
 * Holds a circular area as a Point center plus a radius in meters. The three-argument constructor
 * builds the center from a latitude and longitude, while the no-argument constructor leaves both
 * fields for the setters to fill. Every constructor and accessor first fetches the JaCoCo probe
 * array through $__jacocoInit and marks its own slot, so coverage is recorded as a side effect of
 * ordinary use.
 */
package com.ralrelix.protocol.established.locations;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

/**
 * Circular boundary of an established location, defined by a center point and a radius in meters.
 */
public class Circle {
    /**
     * Probe array shared by every Circle instance; it stays null until the first call to
     * $__jacocoInit fills it.
     */
    public static transient boolean[] $jacocoData;
    public Point center;
    public double radiusInMeters;

    /**
     * Leaves center null and radiusInMeters at 0.0 until the setters run.
     */
    public Circle() {
        boolean[] $jacocoInit = $__jacocoInit();
        $jacocoInit[0] = true;
    }

    public Point getCenter() {
        boolean[] $jacocoInit = $__jacocoInit();
        Point point = this.center;
        $jacocoInit[3] = true;
        return point;
    }

    public double getRadiusInMeters() {
        boolean[] $jacocoInit = $__jacocoInit();
        double d = this.radiusInMeters;
        $jacocoInit[5] = true;
        return d;
    }

    public void setCenter(Point point) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.center = point;
        $jacocoInit[4] = true;
    }

    public void setRadiusInMeters(double d) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.radiusInMeters = d;
        $jacocoInit[6] = true;
    }

    /**
     * Creates a new Point on each call, so two Circles built this way never share a center object.
     */
    public Circle(double latitude, double longitude, double radiusInMeters) {
        boolean[] $jacocoInit = $__jacocoInit();
        $jacocoInit[1] = true;
        this.center = new Point(latitude, longitude);
        this.radiusInMeters = radiusInMeters;
        $jacocoInit[2] = true;
    }

    /**
     * On first use, fetches seven probes from the offline agent and caches them in the static
     * field; constructors and accessors use slots 0 to 6. Later calls return the same array.
     */
    public static boolean[] $__jacocoInit() {
        boolean[] $jacocoData = Circle.$jacocoData;
        if ($jacocoData == null) {
            $jacocoData = Offline.getProbes(4602839769842746899L, "com/ralrelix/protocol/established/locations/Circle", 7);
            Circle.$jacocoData = $jacocoData;
        }
        return $jacocoData;
    }
}
