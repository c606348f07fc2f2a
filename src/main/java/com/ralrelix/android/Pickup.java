package com.ralrelix.android;

import com.ralrelix.proguard.Keep;

/**
 * A customer's pickup order.
 */
public class Pickup implements Keep {

    /**
     * The order counts: the sync worker picks each state's server endpoint by ordinal (open and
     * on the way, arrived, awaiting and arrival confirmed, completed and cancelled).
     */
    public enum PickupState {
        OPEN,
        ON_THE_WAY,
        ARRIVED,
        AWAITING,
        ARRIVAL_CONFIRMED,
        COMPLETED,
        CANCELLED
    }
}
