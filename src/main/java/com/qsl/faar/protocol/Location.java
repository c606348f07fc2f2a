/*
 * Holds a geofence point as two boxed degree values and gives it value equality on both, so equal
 * points collapse into one entry in hash-based collections.
 */
package com.qsl.faar.protocol;

import com.ralrelix.proguard.Keep;

import java.util.Objects;

/**
 * A latitude/longitude pair of a geofence, in degrees.
 */
public class Location implements Keep {
    private Double latitude;
    private Double longitude;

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

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes means an instance of a subclass never equals a plain Location,
        // even with the same coordinates.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Location other = (Location) obj;
        // Objects.equals treats two nulls as equal, so two Locations with no coordinates set are
        // equal.
        return Objects.equals(this.latitude, other.latitude) && Objects.equals(this.longitude, other.longitude);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.latitude, this.longitude);
    }
}
