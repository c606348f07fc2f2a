/*
 * Groups one location's string id, its circular boundary, an optional score and the list of Visit
 * records made there; EstablishedLocations holds a list of these. Fields are public and mutable,
 * and each accessor only reads or writes its field while marking a coverage probe.
 */
package com.ralrelix.protocol.established.locations;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.List;

public class EstablishedLocation {
    public static transient boolean[] $jacocoData;
    /**
     * Circle held by reference, so changing the returned Circle changes this location's boundary.
     */
    public Circle boundary;
    public String id;
    /**
     * Boxed Double, so an absent score stays null instead of defaulting to 0.0; callers that unbox
     * it must check for null first.
     */
    public Double score;
    /**
     * setVisits stores the caller's list itself, so later changes to that list show through
     * getVisits.
     */
    public List<Visit> visits;

    /**
     * All four fields start null.
     */
    public EstablishedLocation() {
        boolean[] $jacocoInit = $__jacocoInit();
        $jacocoInit[0] = true;
    }

    public Circle getBoundary() {
        boolean[] $jacocoInit = $__jacocoInit();
        Circle circle = this.boundary;
        $jacocoInit[3] = true;
        return circle;
    }

    public String getId() {
        boolean[] $jacocoInit = $__jacocoInit();
        String str = this.id;
        $jacocoInit[1] = true;
        return str;
    }

    public Double getScore() {
        boolean[] $jacocoInit = $__jacocoInit();
        Double d = this.score;
        $jacocoInit[5] = true;
        return d;
    }

    public List<Visit> getVisits() {
        boolean[] $jacocoInit = $__jacocoInit();
        List<Visit> list = this.visits;
        $jacocoInit[7] = true;
        return list;
    }

    public void setBoundary(Circle circle) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.boundary = circle;
        $jacocoInit[4] = true;
    }

    public void setId(String str) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.id = str;
        $jacocoInit[2] = true;
    }

    public void setScore(Double d) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.score = d;
        $jacocoInit[6] = true;
    }

    public void setVisits(List<Visit> list) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.visits = list;
        $jacocoInit[8] = true;
    }

    /**
     * Nine probes are requested, matching slots 0 to 8 marked by the constructor and the eight
     * accessors.
     */
    public static boolean[] $__jacocoInit() {
        boolean[] $jacocoData = EstablishedLocation.$jacocoData;
        if ($jacocoData == null) {
            $jacocoData = Offline.getProbes(-938287701341832376L, "com/ralrelix/protocol/established/locations/EstablishedLocation", 9);
            EstablishedLocation.$jacocoData = $jacocoData;
        }
        return $jacocoData;
    }
}
