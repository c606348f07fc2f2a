/*
 * A mutable record of a place event, filled through setters, that links the stored InternalPlace
 * object with its numeric id and uuid. The two enums hold the event kind and the fence kind, and
 * two helpers turn them into strings; every other accessor reads or writes its field directly.
 */
package com.ralrelix.internal.location.services;

import com.qsl.faar.protocol.PlaceEventType;
import com.ralrelix.internal.places.InternalPlace;
import com.ralrelix.proguard.Keep;

/**
 * An arrival at or a departure from a place, with the fence that detected it and where the
 * device was. Times are epoch milliseconds; a departure time of 0 means none yet.
 */
public class InternalPlaceEvent implements Keep {

    public enum InternalPlaceEventType {
        ARRIVE_EVENT,
        DEPART_EVENT
    }

    public enum InternalPlaceEventFenceType {
        GEOFENCE,
        BEACON
    }

    private InternalPlace internalPlace;
    /**
     * placeId is a boxed Long and can be null, unlike the primitive times and coordinates, which
     * default to 0.
     */
    private Long placeId;
    private String placeUuid;
    private long arrivalTimeMillis;
    private long departureTimeMillis;
    private InternalPlaceEventType eventType;
    private InternalPlaceEventFenceType fenceType;
    private String fenceId;
    /**
     * The coordinates are primitives, so a position that was never set reads as 0.0, 0.0 rather
     * than null.
     */
    private double latitude;
    private double longitude;

    public InternalPlace getInternalPlace() {
        return this.internalPlace;
    }

    public void setInternalPlace(InternalPlace internalPlace) {
        this.internalPlace = internalPlace;
    }

    public Long getPlaceId() {
        return this.placeId;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public String getPlaceUuid() {
        return this.placeUuid;
    }

    public void setPlaceUuid(String placeUuid) {
        this.placeUuid = placeUuid;
    }

    public long getArrivalTimeMillis() {
        return this.arrivalTimeMillis;
    }

    public void setArrivalTimeMillis(long arrivalTimeMillis) {
        this.arrivalTimeMillis = arrivalTimeMillis;
    }

    public long getDepartureTimeMillis() {
        return this.departureTimeMillis;
    }

    public void setDepartureTimeMillis(long departureTimeMillis) {
        this.departureTimeMillis = departureTimeMillis;
    }

    public InternalPlaceEventType getEventType() {
        return this.eventType;
    }

    public void setEventType(InternalPlaceEventType eventType) {
        this.eventType = eventType;
    }

    /**
     * The event type in the server's words: "AT" for an arrival, "LEFT" for a departure, null
     * when unset.
     */
    public String getEventTypeAsString() {
        // The strings are the constant names of the protocol library's PlaceEventType, so this
        // method's output follows those names rather than this class's enum.
        if (this.eventType == InternalPlaceEventType.ARRIVE_EVENT) {
            return PlaceEventType.AT.name();
        }
        if (this.eventType == InternalPlaceEventType.DEPART_EVENT) {
            return PlaceEventType.LEFT.name();
        }
        return null;
    }

    public InternalPlaceEventFenceType getFenceType() {
        return this.fenceType;
    }

    public void setFenceType(InternalPlaceEventFenceType fenceType) {
        this.fenceType = fenceType;
    }

    public String getFenceTypeAsString() {
        // Returns the constant's own name, "GEOFENCE" or "BEACON", so renaming a constant changes
        // this string; an unset fence type gives null.
        return this.fenceType == null ? null : this.fenceType.name();
    }

    public String getFenceId() {
        return this.fenceId;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
