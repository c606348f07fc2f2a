/*
 * Wraps a single map of string attributes as a mutable bean. The getter returns, and the setter
 * stores, the caller's own map reference, so changes made through either side show up on the
 * other. A fresh instance holds null until setResponseAttributes runs, and each method marks a
 * slot in a three-slot JaCoCo probe array.
 */
package com.ralrelix.internal.protocol;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.Map;

public class OrderRestResponse {
    public static transient boolean[] $jacocoData;
    public Map<String, String> responseAttributes;

    public Map<String, String> getResponseAttributes() {
        boolean[] probeFlags = $jacocoInit();
        Map<String, String> map = this.responseAttributes;
        probeFlags[1] = true;
        return map;
    }

    public void setResponseAttributes(Map<String, String> responseAttributes) {
        boolean[] probeFlags = $jacocoInit();
        this.responseAttributes = responseAttributes;
        probeFlags[2] = true;
    }

    public OrderRestResponse() {
        boolean[] probeFlags = $jacocoInit();
        probeFlags[0] = true;
    }

    /**
     * Caches the three-slot probe array on the first call; the constructor, getter and setter use
     * slots 0, 1 and 2.
     */
    public static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            zArr = Offline.getProbes(7669278760404890140L, "com/ralrelix/internal/protocol/OrderRestResponse", 3);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
