/*
 * Mutable data holder for a pickup update sent over REST: the outer object carries the pickup, the
 * device's current location, an awaiting-item flag, distance and time estimates and a reason, and
 * the nested Pickup carries a place UUID, a state and string attributes. Each field is public and
 * also reachable through a plain getter and setter pair, with no validation, copying or defaults
 * beyond Java's own (null, false, 0.0f). Every constructor and accessor first fetches its class's
 * JaCoCo probe array and marks its own slot, so coverage is recorded as a side effect of ordinary
 * use.
 */
package com.ralrelix.internal.protocol;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.Map;

public class PickupRestRequest {
    /**
     * Shared by every instance of the outer class and filled lazily by $jacocoInit; its 13 slots
     * cover index 0 for the constructor and 1 to 12 for the accessors.
     */
    public static transient boolean[] $jacocoData;
    public Pickup pickup;
    public LocationUpdate currentLocation;
    /**
     * Primitive, so a request that never had it set reports false rather than null.
     */
    public boolean awaitingItem;
    /**
     * etaDistance and etaTime are plain floats with no unit or range enforced here; both read as
     * 0.0f until set.
     */
    public float etaDistance;
    public float etaTime;
    public String reason;

    public Pickup getPickup() {
        boolean[] probes = $jacocoInit();
        Pickup pickup = this.pickup;
        probes[1] = true;
        return pickup;
    }

    public void setPickup(Pickup pickup) {
        boolean[] probes = $jacocoInit();
        this.pickup = pickup;
        probes[2] = true;
    }

    public boolean isAwaitingItem() {
        boolean[] probes = $jacocoInit();
        boolean awaitingItem = this.awaitingItem;
        probes[3] = true;
        return awaitingItem;
    }

    public void setAwaitingItem(boolean awaitingItem) {
        boolean[] probes = $jacocoInit();
        this.awaitingItem = awaitingItem;
        probes[4] = true;
    }

    public String getReason() {
        boolean[] probes = $jacocoInit();
        String reason = this.reason;
        probes[5] = true;
        return reason;
    }

    public void setReason(String reason) {
        boolean[] probes = $jacocoInit();
        this.reason = reason;
        probes[6] = true;
    }

    public LocationUpdate getCurrentLocation() {
        boolean[] probes = $jacocoInit();
        LocationUpdate currentLocation = this.currentLocation;
        probes[7] = true;
        return currentLocation;
    }

    public void setCurrentLocation(LocationUpdate currentLocation) {
        boolean[] probes = $jacocoInit();
        this.currentLocation = currentLocation;
        probes[8] = true;
    }

    public float getEtaDistance() {
        boolean[] probes = $jacocoInit();
        float etaDistance = this.etaDistance;
        probes[9] = true;
        return etaDistance;
    }

    public void setEtaDistance(float etaDistance) {
        boolean[] probes = $jacocoInit();
        this.etaDistance = etaDistance;
        probes[10] = true;
    }

    public float getEtaTime() {
        boolean[] probes = $jacocoInit();
        float etaTime = this.etaTime;
        probes[11] = true;
        return etaTime;
    }

    public void setEtaTime(float etaTime) {
        boolean[] probes = $jacocoInit();
        this.etaTime = etaTime;
        probes[12] = true;
    }

    public PickupRestRequest() {
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    /**
     * Returns the cached probe array, or on first use asks JaCoCo's Offline runtime for one keyed
     * by this class ID and VM class name with 13 slots, then caches it for later calls.
     */
    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] created = Offline.getProbes(2305803719081202561L, "com/ralrelix/internal/protocol/PickupRestRequest", 13);
        $jacocoData = created;
        return created;
    }

    /**
     * This nested Pickup shadows com.ralrelix.android.Pickup, so the state type below has to stay
     * fully qualified.
     */
    public static class Pickup {
        /**
         * The nested class keeps a separate 7-slot probe array whose slot numbers are independent
         * of the outer class's.
         */
        public static transient boolean[] $jacocoData;
        /**
         * The setter stores the map reference as given and the getter returns that same reference,
         * so later changes through either side are shared.
         */
        public Map<String, String> attributes;
        public String placeUuid;
        public com.ralrelix.android.Pickup.PickupState state;

        public Map<String, String> getAttributes() {
            boolean[] probes = $jacocoInit();
            Map<String, String> attributes = this.attributes;
            probes[5] = true;
            return attributes;
        }

        public void setAttributes(Map<String, String> attributes) {
            boolean[] probes = $jacocoInit();
            this.attributes = attributes;
            probes[6] = true;
        }

        public String getPlaceUuid() {
            boolean[] probes = $jacocoInit();
            String placeUuid = this.placeUuid;
            probes[3] = true;
            return placeUuid;
        }

        public void setPlaceUuid(String placeUuid) {
            boolean[] probes = $jacocoInit();
            this.placeUuid = placeUuid;
            probes[4] = true;
        }

        public Pickup() {
            boolean[] probes = $jacocoInit();
            probes[0] = true;
        }

        public com.ralrelix.android.Pickup.PickupState getState() {
            boolean[] probes = $jacocoInit();
            com.ralrelix.android.Pickup.PickupState state = this.state;
            probes[1] = true;
            return state;
        }

        public void setState(com.ralrelix.android.Pickup.PickupState state) {
            boolean[] probes = $jacocoInit();
            this.state = state;
            probes[2] = true;
        }

        /**
         * Same lazy fetch as the outer class, but with its own class ID, the nested class's binary
         * name with the $ separator, and 7 slots.
         */
        public static boolean[] $jacocoInit() {
            boolean[] probes = $jacocoData;
            if (probes != null) {
                return probes;
            }
            boolean[] created = Offline.getProbes(4483160179628554936L, "com/ralrelix/internal/protocol/PickupRestRequest$Pickup", 7);
            $jacocoData = created;
            return created;
        }
    }
}
