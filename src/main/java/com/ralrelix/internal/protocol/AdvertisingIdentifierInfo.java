/*
 * Holds an advertising identifier string and a tracking-enabled flag as a plain mutable bean. Each
 * accessor and the constructor first fetch the shared JaCoCo probe array through $jacocoInit, then
 * mark their own slot as executed.
 */
package com.ralrelix.internal.protocol;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class AdvertisingIdentifierInfo {
    public static transient boolean[] $jacocoData;
    public String advertisingIdentifier;
    /**
     * This is a primitive, so a new instance reads false until the setter runs, whereas
     * ClientStateInfo keeps the same-named value as a nullable Boolean.
     */
    public boolean advertisingTrackingEnabled;

    public String getAdvertisingIdentifier() {
        boolean[] probeFlags = $jacocoInit();
        String str = this.advertisingIdentifier;
        probeFlags[1] = true;
        return str;
    }

    public boolean isAdvertisingTrackingEnabled() {
        boolean[] probeFlags = $jacocoInit();
        boolean z = this.advertisingTrackingEnabled;
        probeFlags[3] = true;
        return z;
    }

    public void setAdvertisingIdentifier(String advertisingIdentifier) {
        boolean[] probeFlags = $jacocoInit();
        this.advertisingIdentifier = advertisingIdentifier;
        probeFlags[2] = true;
    }

    public void setAdvertisingTrackingEnabled(boolean advertisingTrackingEnabled) {
        boolean[] probeFlags = $jacocoInit();
        this.advertisingTrackingEnabled = advertisingTrackingEnabled;
        probeFlags[4] = true;
    }

    public AdvertisingIdentifierInfo() {
        boolean[] probeFlags = $jacocoInit();
        probeFlags[0] = true;
    }

    /**
     * Asks the JaCoCo runtime for a five-slot array on the first call and caches it in
     * $jacocoData, so later calls and all instances share one array; the constructor, getters and
     * setters use slots 0 through 4.
     */
    public static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            zArr = Offline.getProbes(8285573907882550265L, "com/ralrelix/internal/protocol/AdvertisingIdentifierInfo", 5);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
