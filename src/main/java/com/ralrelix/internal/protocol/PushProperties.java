/*
 * Data holder for push notification settings: an enabled flag plus sender ID, push registration ID
 * and provisional token strings, each exposed through a getter and setter. The accessors only read
 * or write the field and mark a JaCoCo coverage slot; nothing is validated or derived.
 */
package com.ralrelix.internal.protocol;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class PushProperties {
    public static transient boolean[] $jacocoData;
    /**
     * Boxed Boolean, so null means the flag was never set, which is distinct from false; unboxing
     * it without a null check throws NullPointerException.
     */
    public Boolean enabled;
    public String provisionalToken;
    public String pushRegistrationId;
    public String senderId;

    public String getSenderId() {
        boolean[] probes = $jacocoInit();
        String senderId = this.senderId;
        probes[1] = true;
        return senderId;
    }

    public void setSenderId(String senderId) {
        boolean[] probes = $jacocoInit();
        this.senderId = senderId;
        probes[2] = true;
    }

    public String getPushRegistrationId() {
        boolean[] probes = $jacocoInit();
        String pushRegistrationId = this.pushRegistrationId;
        probes[3] = true;
        return pushRegistrationId;
    }

    public void setPushRegistrationId(String pushRegistrationId) {
        boolean[] probes = $jacocoInit();
        this.pushRegistrationId = pushRegistrationId;
        probes[4] = true;
    }

    public String getProvisionalToken() {
        boolean[] probes = $jacocoInit();
        String provisionalToken = this.provisionalToken;
        probes[5] = true;
        return provisionalToken;
    }

    public void setProvisionalToken(String provisionalToken) {
        boolean[] probes = $jacocoInit();
        this.provisionalToken = provisionalToken;
        probes[6] = true;
    }

    public Boolean getEnabled() {
        boolean[] probes = $jacocoInit();
        Boolean enabled = this.enabled;
        probes[7] = true;
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        boolean[] probes = $jacocoInit();
        this.enabled = enabled;
        probes[8] = true;
    }

    /**
     * Leaves all four fields null; callers fill them through the setters or by direct field
     * access.
     */
    public PushProperties() {
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    /**
     * Lazily obtains and caches this class's 9-slot probe array, slot 0 for the constructor and 1
     * to 8 for the accessors.
     */
    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] created = Offline.getProbes(291097942608298102L, "com/ralrelix/internal/protocol/PushProperties", 9);
        $jacocoData = created;
        return created;
    }
}
