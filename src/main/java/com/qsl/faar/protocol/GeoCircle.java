/*
 * Holds a circle as a centre Location and an Integer radius, and compares circles by value, so
 * equal circles hash alike in sets and maps.
 */
package com.qsl.faar.protocol;

import com.ralrelix.proguard.Keep;

import java.util.Objects;

/**
 * A circle: its centre and its radius in metres.
 */
public class GeoCircle implements Keep {
    private Location location;
    private Integer radius;

    public Location getLocation() {
        return this.location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Integer getRadius() {
        return this.radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    /**
     * Equal only to an object of exactly this class, so a GeoFenceCircle never equals a plain
     * GeoCircle with the same centre and radius; null fields match null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GeoCircle other = (GeoCircle) obj;
        return Objects.equals(this.location, other.location) && Objects.equals(this.radius, other.radius);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.location, this.radius);
    }
}
