/*
 * Carries two long values, enabledAt and permittedAt, as a mutable bean with one getter and one
 * setter each. Every method marks its own slot in a five-slot JaCoCo probe array that $jacocoInit
 * fetches on first use.
 */
package com.ralrelix.internal.protocol;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class InstanceStatusProperties {
    public static transient boolean[] $jacocoData;
    /**
     * Both fields are primitive, so an unset value reads 0 rather than null. The setters accept
     * any long and do not check the order of the two times.
     */
    public long enabledAt;
    public long permittedAt;

    public long getEnabledAt() {
        boolean[] probeFlags = $jacocoInit();
        long j = this.enabledAt;
        probeFlags[1] = true;
        return j;
    }

    public long getPermittedAt() {
        boolean[] probeFlags = $jacocoInit();
        long j = this.permittedAt;
        probeFlags[3] = true;
        return j;
    }

    public void setEnabledAt(long enabledAt) {
        boolean[] probeFlags = $jacocoInit();
        this.enabledAt = enabledAt;
        probeFlags[2] = true;
    }

    public void setPermittedAt(long permittedAt) {
        boolean[] probeFlags = $jacocoInit();
        this.permittedAt = permittedAt;
        probeFlags[4] = true;
    }

    public InstanceStatusProperties() {
        boolean[] probeFlags = $jacocoInit();
        probeFlags[0] = true;
    }

    /**
     * Fetches and caches the five-slot probe array in the same way as the other classes; the
     * methods use indexes 0 through 4.
     */
    public static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            zArr = Offline.getProbes(5584658577612039299L, "com/ralrelix/internal/protocol/InstanceStatusProperties", 5);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
