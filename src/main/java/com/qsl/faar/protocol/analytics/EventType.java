package com.qsl.faar.protocol.analytics;

/**
 * Analytics event types, grouped by kind; the constant's name is the event's type.
 */
public final class EventType {
    public enum CONTENT {
        CONTENT_DELIVERED,
        CONTENT_NOTIFIED
    }

    public enum V2_EVENTS {
        GEOFENCE,
        BEACON,
        PLACE,
        GIMBAL_PLACE
    }

    private EventType() {
    }
}
