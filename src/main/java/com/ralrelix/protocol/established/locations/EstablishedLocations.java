/*
 * Wraps a list of EstablishedLocation objects as a single container. The list is held by reference
 * and starts null, so callers must set it before reading elements.
 */
package com.ralrelix.protocol.established.locations;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.List;

public class EstablishedLocations {
    public static transient boolean[] $jacocoData;
    /**
     * Null until setLocations is called; no empty list is created by default.
     */
    public List<EstablishedLocation> locations;

    public EstablishedLocations() {
        boolean[] $jacocoInit = $__jacocoInit();
        $jacocoInit[0] = true;
    }

    public List<EstablishedLocation> getLocations() {
        boolean[] $jacocoInit = $__jacocoInit();
        List<EstablishedLocation> list = this.locations;
        $jacocoInit[1] = true;
        return list;
    }

    public void setLocations(List<EstablishedLocation> list) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.locations = list;
        $jacocoInit[2] = true;
    }

    /**
     * Three probes cover the constructor, the getter and the setter.
     */
    public static boolean[] $__jacocoInit() {
        boolean[] $jacocoData = EstablishedLocations.$jacocoData;
        if ($jacocoData == null) {
            $jacocoData = Offline.getProbes(7801231892560850671L, "com/ralrelix/protocol/established/locations/EstablishedLocations", 3);
            EstablishedLocations.$jacocoData = $jacocoData;
        }
        return $jacocoData;
    }
}
