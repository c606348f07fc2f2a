/*
 * Groups four optional integer settings: arrival and departure RSSI values and two departure
 * intervals, one of them for background use. equals and hashCode both cover all four fields in the
 * same order, so settings with identical values behave as one key in hash-based collections. Each
 * field is a nullable Integer, and a null field counts as equal only to another null field.
 */
package com.ralrelix.protocol.ibeacon;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.io.Serializable;

public class BeaconSettings implements Serializable {
    public static transient boolean[] $jacocoData;
    /**
     * Boxed Integer, null when not set; equals treats two nulls as matching.
     */
    public Integer arrivalRssi;
    public Integer backgroundDepartureInterval;
    public Integer departureInterval;
    public Integer departureRssi;

    public BeaconSettings() {
        boolean[] $jacocoInit = $__jacocoInit();
        $jacocoInit[0] = true;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity, then null, then an exact class match are checked before any field, so an
        // instance of a subclass never equals a BeaconSettings.
        boolean[] $jacocoInit = $__jacocoInit();
        if (this == obj) {
            $jacocoInit[22] = true;
            return true;
        } else if (obj == null) {
            $jacocoInit[23] = true;
            return false;
        } else if (getClass() != obj.getClass()) {
            $jacocoInit[24] = true;
            return false;
        } else {
            BeaconSettings other = (BeaconSettings) obj;
            // Each field follows the same pattern: both null passes, one null fails, otherwise
            // Integer.equals decides by value; the first mismatch returns false at once, so later
            // fields are not examined.
            if (this.arrivalRssi == null) {
                if (other.arrivalRssi != null) {
                    $jacocoInit[26] = true;
                    return false;
                }
                $jacocoInit[25] = true;
            } else if (this.arrivalRssi.equals(other.arrivalRssi)) {
                $jacocoInit[27] = true;
            } else {
                $jacocoInit[28] = true;
                return false;
            }
            // Fields are compared in the same order that hashCode folds them in.
            if (this.backgroundDepartureInterval == null) {
                if (other.backgroundDepartureInterval != null) {
                    $jacocoInit[30] = true;
                    return false;
                }
                $jacocoInit[29] = true;
            } else if (this.backgroundDepartureInterval.equals(other.backgroundDepartureInterval)) {
                $jacocoInit[31] = true;
            } else {
                $jacocoInit[32] = true;
                return false;
            }
            if (this.departureInterval == null) {
                if (other.departureInterval != null) {
                    $jacocoInit[34] = true;
                    return false;
                }
                $jacocoInit[33] = true;
            } else if (this.departureInterval.equals(other.departureInterval)) {
                $jacocoInit[35] = true;
            } else {
                $jacocoInit[36] = true;
                return false;
            }
            if (this.departureRssi == null) {
                if (other.departureRssi != null) {
                    $jacocoInit[38] = true;
                    return false;
                }
                $jacocoInit[37] = true;
            } else if (this.departureRssi.equals(other.departureRssi)) {
                $jacocoInit[39] = true;
            } else {
                $jacocoInit[40] = true;
                return false;
            }
            // Reached only when all four fields matched.
            $jacocoInit[41] = true;
            return true;
        }
    }

    public Integer getArrivalRssi() {
        boolean[] $jacocoInit = $__jacocoInit();
        Integer num = this.arrivalRssi;
        $jacocoInit[1] = true;
        return num;
    }

    public Integer getBackgroundDepartureInterval() {
        boolean[] $jacocoInit = $__jacocoInit();
        Integer num = this.backgroundDepartureInterval;
        $jacocoInit[7] = true;
        return num;
    }

    public Integer getDepartureInterval() {
        boolean[] $jacocoInit = $__jacocoInit();
        Integer num = this.departureInterval;
        $jacocoInit[5] = true;
        return num;
    }

    public Integer getDepartureRssi() {
        boolean[] $jacocoInit = $__jacocoInit();
        Integer num = this.departureRssi;
        $jacocoInit[3] = true;
        return num;
    }

    @Override
    public int hashCode() {
        boolean[] $jacocoInit = $__jacocoInit();
        $jacocoInit[9] = true;
        // i stays 0 when departureRssi is null, so that field then adds nothing.
        int i = 0;
        int arrivalRssiHash;
        if (this.arrivalRssi == null) {
            $jacocoInit[10] = true;
            arrivalRssiHash = 0;
        } else {
            arrivalRssiHash = this.arrivalRssi.hashCode();
            $jacocoInit[11] = true;
        }
        // Seed 1 step, (1 * 31 + arrivalHash) * 31; Integer.hashCode is the value itself, so
        // arrivalRssi -70 gives (-70 + 31) * 31 = -1209.
        int hashCode = (arrivalRssiHash + 31) * 31;
        $jacocoInit[12] = true;
        int backgroundHash;
        if (this.backgroundDepartureInterval == null) {
            $jacocoInit[13] = true;
            backgroundHash = 0;
        } else {
            backgroundHash = this.backgroundDepartureInterval.hashCode();
            $jacocoInit[14] = true;
        }
        // Each later field is added to the running total and the sum is multiplied by 31; int
        // arithmetic wraps on overflow.
        int i3 = (hashCode + backgroundHash) * 31;
        $jacocoInit[15] = true;
        int departureIntervalHash;
        if (this.departureInterval == null) {
            $jacocoInit[16] = true;
            departureIntervalHash = 0;
        } else {
            departureIntervalHash = this.departureInterval.hashCode();
            $jacocoInit[17] = true;
        }
        // With every field null, the running value goes 961, then 29791, then 923521, and stays
        // 923521 after the last step.
        int i4 = (i3 + departureIntervalHash) * 31;
        $jacocoInit[18] = true;
        if (this.departureRssi == null) {
            $jacocoInit[19] = true;
        } else {
            i = this.departureRssi.hashCode();
            $jacocoInit[20] = true;
        }
        // The last field is added without a further multiply, following the usual 31-based
        // pattern.
        int result = i4 + i;
        $jacocoInit[21] = true;
        return result;
    }

    public void setArrivalRssi(Integer num) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.arrivalRssi = num;
        $jacocoInit[2] = true;
    }

    public void setBackgroundDepartureInterval(Integer num) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.backgroundDepartureInterval = num;
        $jacocoInit[8] = true;
    }

    public void setDepartureInterval(Integer num) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.departureInterval = num;
        $jacocoInit[6] = true;
    }

    public void setDepartureRssi(Integer num) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.departureRssi = num;
        $jacocoInit[4] = true;
    }

    /**
     * Forty-two probes cover the accessors and every branch of equals and hashCode.
     */
    public static boolean[] $__jacocoInit() {
        boolean[] $jacocoData = BeaconSettings.$jacocoData;
        if ($jacocoData == null) {
            $jacocoData = Offline.getProbes(8843858296137394857L, "com/ralrelix/protocol/ibeacon/BeaconSettings", 42);
            BeaconSettings.$jacocoData = $jacocoData;
        }
        return $jacocoData;
    }
}
