/*
 * Holds one place event as plain fields with getters and setters and no checks; every field is a
 * boxed type, so any of them is null until set.
 */
package com.qsl.faar.protocol;

import com.ralrelix.proguard.Keep;

/**
 * An arrival at or a departure from a place: type is "AT" or "LEFT", time in epoch milliseconds.
 */
public class BasePlaceEvent implements Keep {
    private Long placeId;
    /**
     * Both coordinates stay null unless set, and nothing here ties them to the place's own
     * position.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Any string is kept as set; nothing here limits it to the two event types.
     */
    private String type;
    private Long time;

    public Long getPlaceId() {
        return this.placeId;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getTime() {
        return this.time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
