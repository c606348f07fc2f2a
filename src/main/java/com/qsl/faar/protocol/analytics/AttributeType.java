package com.qsl.faar.protocol.analytics;

/**
 * Analytics attribute names, grouped by kind; the constant's name is the attribute's key.
 */
public final class AttributeType {
    public enum CONTENT {
        CONTENT_ID,
        TRIGGER_ID,
        TRIGGER_TYPE,
        PLACE_EVENT_TYPE
    }

    public enum V2_EVENTS {
        EVENT_TYPE,
        FENCE_TYPE,
        FENCE_ID,
        PLACE_ID,
        PLACE_NAME,
        AT_TIME,
        LEFT_TIME,
        VISIT_ID,
        DOMAIN,
        BEACON_TYPE,
        BEACON_ACTUAL_RSSI
    }

    public enum USER_CONTEXT {
        IDENTIFIER
    }

    private AttributeType() {
    }
}
