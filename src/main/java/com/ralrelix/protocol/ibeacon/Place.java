/*
 * Describes one place by a numeric id, name, uuid, domain, beacon settings and a list of key/value
 * Attribute objects. Equality and hashing use only id, name and uuid, so two places that differ
 * only in domain, attributes or beacon settings are equal and hash alike. It is Serializable, and
 * the Attribute and BeaconSettings types it holds are Serializable too.
 */
package com.ralrelix.protocol.ibeacon;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.io.Serializable;
import java.util.List;

public class Place implements Serializable {
    public static transient boolean[] $jacocoData;
    /**
     * Not part of equals or hashCode, so changing it does not move a Place within a hash set.
     */
    public List<Attribute> attributes;
    /**
     * Held by reference and also left out of equality, even though BeaconSettings has its own
     * value equals.
     */
    public BeaconSettings beaconSettings;
    /**
     * Left out of equality as well, so places that differ only in domain match.
     */
    public String domain;
    public Long id;
    public String name;
    public String uuid;

    public Place() {
        boolean[] $jacocoInit = $__jacocoInit();
        $jacocoInit[0] = true;
    }

    @Override
    public boolean equals(Object obj) {
        boolean[] $jacocoInit = $__jacocoInit();
        // Identity, null and exact class checks come first, so a subclass instance never equals a
        // Place.
        if (this == obj) {
            $jacocoInit[23] = true;
            return true;
        } else if (obj == null) {
            $jacocoInit[24] = true;
            return false;
        } else if (getClass() != obj.getClass()) {
            $jacocoInit[25] = true;
            return false;
        } else {
            Place other = (Place) obj;
            // Long.equals compares by numeric value, not by object identity; two null ids count as
            // matching.
            if (this.id == null) {
                if (other.id != null) {
                    $jacocoInit[27] = true;
                    return false;
                }
                $jacocoInit[26] = true;
            } else if (this.id.equals(other.id)) {
                $jacocoInit[28] = true;
            } else {
                $jacocoInit[29] = true;
                return false;
            }
            // Reached only after the ids matched; name uses the same null-safe rule.
            if (this.name == null) {
                if (other.name != null) {
                    $jacocoInit[31] = true;
                    return false;
                }
                $jacocoInit[30] = true;
            } else if (this.name.equals(other.name)) {
                $jacocoInit[32] = true;
            } else {
                $jacocoInit[33] = true;
                return false;
            }
            // Last compared field; a mismatch here still returns false even when id and name
            // agree.
            if (this.uuid == null) {
                if (other.uuid != null) {
                    $jacocoInit[35] = true;
                    return false;
                }
                $jacocoInit[34] = true;
            } else if (this.uuid.equals(other.uuid)) {
                $jacocoInit[36] = true;
            } else {
                $jacocoInit[37] = true;
                return false;
            }
            // Reached only when id, name and uuid all matched.
            $jacocoInit[38] = true;
            return true;
        }
    }

    public List<Attribute> getAttributes() {
        boolean[] $jacocoInit = $__jacocoInit();
        List<Attribute> list = this.attributes;
        $jacocoInit[7] = true;
        return list;
    }

    public BeaconSettings getBeaconSettings() {
        boolean[] $jacocoInit = $__jacocoInit();
        BeaconSettings beaconSettings = this.beaconSettings;
        $jacocoInit[9] = true;
        return beaconSettings;
    }

    public String getDomain() {
        boolean[] $jacocoInit = $__jacocoInit();
        String str = this.domain;
        $jacocoInit[12] = true;
        return str;
    }

    public Long getId() {
        boolean[] $jacocoInit = $__jacocoInit();
        Long l = this.id;
        $jacocoInit[1] = true;
        return l;
    }

    public String getName() {
        boolean[] $jacocoInit = $__jacocoInit();
        String str = this.name;
        $jacocoInit[5] = true;
        return str;
    }

    public String getUuid() {
        boolean[] $jacocoInit = $__jacocoInit();
        String str = this.uuid;
        $jacocoInit[3] = true;
        return str;
    }

    @Override
    public int hashCode() {
        boolean[] $jacocoInit = $__jacocoInit();
        $jacocoInit[13] = true;
        // i stays 0 when uuid is null, so that field then adds nothing.
        int i = 0;
        int idHash;
        if (this.id == null) {
            $jacocoInit[14] = true;
            idHash = 0;
        } else {
            idHash = this.id.hashCode();
            $jacocoInit[15] = true;
        }
        // Seed 1 step; Long.hashCode of 5 is 5, so id 5 gives (5 + 31) * 31 = 1116. Int arithmetic
        // wraps on overflow.
        int hashCode = (idHash + 31) * 31;
        $jacocoInit[16] = true;
        int nameHash;
        if (this.name == null) {
            $jacocoInit[17] = true;
            nameHash = 0;
        } else {
            nameHash = this.name.hashCode();
            $jacocoInit[18] = true;
        }
        // Continuing the example with a null name gives (1116 + 0) * 31 = 34596.
        int i3 = (hashCode + nameHash) * 31;
        $jacocoInit[19] = true;
        if (this.uuid == null) {
            $jacocoInit[20] = true;
        } else {
            i = this.uuid.hashCode();
            $jacocoInit[21] = true;
        }
        // Adding the uuid hash ends the sum, which is 34596 itself when uuid is null; the same
        // three fields as equals keep the two methods consistent.
        int result = i3 + i;
        $jacocoInit[22] = true;
        return result;
    }

    public void setAttributes(List<Attribute> list) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.attributes = list;
        $jacocoInit[8] = true;
    }

    public void setBeaconSettings(BeaconSettings beaconSettings) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.beaconSettings = beaconSettings;
        $jacocoInit[10] = true;
    }

    public void setDomain(String str) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.domain = str;
        $jacocoInit[11] = true;
    }

    public void setId(Long l) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.id = l;
        $jacocoInit[2] = true;
    }

    public void setName(String str) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.name = str;
        $jacocoInit[6] = true;
    }

    public void setUuid(String str) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.uuid = str;
        $jacocoInit[4] = true;
    }

    /**
     * Thirty-nine probes cover the accessors and every branch of equals and hashCode.
     */
    public static boolean[] $__jacocoInit() {
        boolean[] $jacocoData = Place.$jacocoData;
        if ($jacocoData == null) {
            $jacocoData = Offline.getProbes(-7503739088397669902L, "com/ralrelix/protocol/ibeacon/Place", 39);
            Place.$jacocoData = $jacocoData;
        }
        return $jacocoData;
    }
}
