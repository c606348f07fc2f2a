/*
 * Represents a key/value pair of strings with value-based equality: two Attribute objects with the
 * same key and value compare equal and produce the same hash, so they work as set members or map
 * keys. It is Serializable, and the static probe array is not part of the serialized state because
 * static fields are never written.
 */
package com.ralrelix.protocol.ibeacon;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.io.Serializable;

/**
 * Keeping key and value unchanged while an Attribute sits in a hash set matters, because both feed
 * hashCode.
 */
public class Attribute implements Serializable {
    public static transient boolean[] $jacocoData;
    public String key;
    public String value;

    public Attribute() {
        boolean[] $jacocoInit = $__jacocoInit();
        $jacocoInit[0] = true;
    }

    @Override
    public boolean equals(Object obj) {
        boolean[] $jacocoInit = $__jacocoInit();
        // Identity shortcut first, then the null check, then an exact class check, so a subclass
        // instance never equals a plain Attribute.
        if (this == obj) {
            $jacocoInit[12] = true;
            return true;
        } else if (obj == null) {
            $jacocoInit[13] = true;
            return false;
        } else if (getClass() != obj.getClass()) {
            $jacocoInit[14] = true;
            return false;
        } else {
            Attribute other = (Attribute) obj;
            // Null-safe key comparison: two null keys count as equal, a null and a non-null key do
            // not, and otherwise String.equals decides.
            if (this.key == null) {
                if (other.key != null) {
                    $jacocoInit[16] = true;
                    return false;
                }
                $jacocoInit[15] = true;
            } else if (this.key.equals(other.key)) {
                $jacocoInit[17] = true;
            } else {
                $jacocoInit[18] = true;
                return false;
            }
            // The value is compared the same way, and it is reached only after the keys matched.
            if (this.value == null) {
                if (other.value != null) {
                    $jacocoInit[20] = true;
                    return false;
                }
                $jacocoInit[19] = true;
            } else if (this.value.equals(other.value)) {
                $jacocoInit[21] = true;
            } else {
                $jacocoInit[22] = true;
                return false;
            }
            // Reached only when both key and value matched.
            $jacocoInit[23] = true;
            return true;
        }
    }

    public String getKey() {
        boolean[] $jacocoInit = $__jacocoInit();
        String str = this.key;
        $jacocoInit[1] = true;
        return str;
    }

    public String getValue() {
        boolean[] $jacocoInit = $__jacocoInit();
        String str = this.value;
        $jacocoInit[3] = true;
        return str;
    }

    @Override
    public int hashCode() {
        boolean[] $jacocoInit = $__jacocoInit();
        $jacocoInit[5] = true;
        // i stays 0 when value is null, so a null value adds nothing to the result.
        int i = 0;
        int keyHash;
        if (this.key == null) {
            $jacocoInit[6] = true;
            keyHash = 0;
        } else {
            keyHash = this.key.hashCode();
            $jacocoInit[7] = true;
        }
        // Seed 1 times 31 plus the key hash, then times 31 again; with key and value both null the
        // result is (0 + 31) * 31 = 961. Int arithmetic wraps silently on overflow.
        int hashCode = (keyHash + 31) * 31;
        $jacocoInit[8] = true;
        if (this.value == null) {
            $jacocoInit[9] = true;
        } else {
            i = this.value.hashCode();
            $jacocoInit[10] = true;
        }
        // Adds the value hash last, so hashCode stays consistent with equals over the same two
        // fields.
        int result = hashCode + i;
        $jacocoInit[11] = true;
        return result;
    }

    public void setKey(String str) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.key = str;
        $jacocoInit[2] = true;
    }

    public void setValue(String str) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.value = str;
        $jacocoInit[4] = true;
    }

    /**
     * Twenty-four probes cover the accessors and every branch of equals and hashCode.
     */
    public static boolean[] $__jacocoInit() {
        boolean[] $jacocoData = Attribute.$jacocoData;
        if ($jacocoData == null) {
            $jacocoData = Offline.getProbes(-3009895945102204252L, "com/ralrelix/protocol/ibeacon/Attribute", 24);
            Attribute.$jacocoData = $jacocoData;
        }
        return $jacocoData;
    }
}
