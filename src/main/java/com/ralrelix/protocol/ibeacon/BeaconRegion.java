/*
 * Describes a beacon region by name, two uuid strings, major and minor numbers, and the list of
 * Place objects inside it. It is Serializable but defines no equals or hashCode, so two regions
 * compare equal only when they are the same object. Every field is public and mutable, and the
 * accessors only read or write one field each while marking a probe.
 */
package com.ralrelix.protocol.ibeacon;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.io.Serializable;
import java.util.List;

public class BeaconRegion implements Serializable {
    public static transient boolean[] $jacocoData;
    public String externalUuid;
    public String ibeaconUuid;
    /**
     * Boxed Long, so a missing major or minor is null rather than 0.
     */
    public Long major;
    public Long minor;
    public String name;
    /**
     * Held by reference; Place is Serializable, so the region's object graph can be written
     * whenever the chosen list implementation is serializable too.
     */
    public List<Place> places;

    /**
     * All six fields start null.
     */
    public BeaconRegion() {
        boolean[] $jacocoInit = $__jacocoInit();
        $jacocoInit[0] = true;
    }

    /**
     * Static helper that reads no instance state: it marks probe 13 and returns the constant 1.
     */
    public static long getSerialversionuid() {
        $__jacocoInit()[13] = true;
        return 1;
    }

    public String getExternalUuid() {
        boolean[] $jacocoInit = $__jacocoInit();
        String str = this.externalUuid;
        $jacocoInit[3] = true;
        return str;
    }

    public String getIbeaconUuid() {
        boolean[] $jacocoInit = $__jacocoInit();
        String str = this.ibeaconUuid;
        $jacocoInit[5] = true;
        return str;
    }

    public Long getMajor() {
        boolean[] $jacocoInit = $__jacocoInit();
        Long l = this.major;
        $jacocoInit[7] = true;
        return l;
    }

    public Long getMinor() {
        boolean[] $jacocoInit = $__jacocoInit();
        Long l = this.minor;
        $jacocoInit[9] = true;
        return l;
    }

    public String getName() {
        boolean[] $jacocoInit = $__jacocoInit();
        String str = this.name;
        $jacocoInit[1] = true;
        return str;
    }

    public List<Place> getPlaces() {
        boolean[] $jacocoInit = $__jacocoInit();
        List<Place> list = this.places;
        $jacocoInit[11] = true;
        return list;
    }

    public void setExternalUuid(String str) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.externalUuid = str;
        $jacocoInit[4] = true;
    }

    public void setIbeaconUuid(String str) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.ibeaconUuid = str;
        $jacocoInit[6] = true;
    }

    public void setMajor(Long l) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.major = l;
        $jacocoInit[8] = true;
    }

    public void setMinor(Long l) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.minor = l;
        $jacocoInit[10] = true;
    }

    public void setName(String str) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.name = str;
        $jacocoInit[2] = true;
    }

    public void setPlaces(List<Place> list) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.places = list;
        $jacocoInit[12] = true;
    }

    /**
     * Fourteen probes, slots 0 to 13, the last one belonging to getSerialversionuid.
     */
    public static boolean[] $__jacocoInit() {
        boolean[] $jacocoData = BeaconRegion.$jacocoData;
        if ($jacocoData == null) {
            $jacocoData = Offline.getProbes(-2722622754402570666L, "com/ralrelix/protocol/ibeacon/BeaconRegion", 14);
            BeaconRegion.$jacocoData = $jacocoData;
        }
        return $jacocoData;
    }
}
