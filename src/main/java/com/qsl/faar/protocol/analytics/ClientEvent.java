/*
 * Carries one analytics event with the user, the time and the position it happened at, plus
 * free-form string attributes. Setters fill the fields and getters read them back, and toString
 * prints them all for logging.
 */
package com.qsl.faar.protocol.analytics;

import com.ralrelix.proguard.Keep;

import java.util.Map;

/**
 * One analytics record. Coordinates and the timestamp (epoch milliseconds) are kept as strings.
 */
public class ClientEvent implements Keep {
    private String type;
    private String userId;
    private String timestamp;
    /**
     * A primitive int, so an event whose offset is never set reports 0 rather than null.
     */
    private int timeZoneOffset;
    /**
     * Strings rather than numbers, so the values pass through exactly as set without rounding; an
     * unset one stays null.
     */
    private String latitude;
    private String longitude;
    /**
     * The setter stores the caller's map itself, so later changes to that map show here.
     */
    private Map<String, String> attributes;

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getTimeZoneOffset() {
        return this.timeZoneOffset;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Map<String, String> getAttributes() {
        return this.attributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and the attributes map prints through its own toString.
        return "ClientEvent [type=" + this.type + ", userId=" + this.userId + ", timestamp=" + this.timestamp
                + ", timeZoneOffset=" + this.timeZoneOffset + ", latitude=" + this.latitude + ", longitude="
                + this.longitude + ", attributes=" + this.attributes + "]";
    }
}
