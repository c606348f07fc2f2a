/*
 * Holds a polygon fence's id, uuid and ordered corner list, and splits the corners into parallel
 * latitude and longitude arrays, where index i of each belongs to corner i. A null list counts as
 * zero points, so both arrays come back empty, while getLocationAtIndex reads the list directly.
 * Equality and hashing cover the id, the uuid and the whole list in order.
 */
package com.qsl.faar.protocol;

import com.ralrelix.proguard.Keep;

import java.util.List;
import java.util.Objects;

/**
 * The polygonal geofence of a place: its corner points in order.
 */
public class GeoFencePolygon implements Keep {
    private Long id;
    private String uuid;
    private List<Location> locations;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<Location> getLocations() {
        return this.locations;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }

    /**
     * Zero for a null list; this count sizes both coordinate arrays.
     */
    public int numberOfPoints() {
        return this.locations == null ? 0 : this.locations.size();
    }

    /**
     * Needs a non-null list and an index from 0 to numberOfPoints() - 1.
     */
    public Location getLocationAtIndex(int index) {
        return this.locations.get(index);
    }

    /**
     * For corners (1, 2) and (3, 4), given as latitude and longitude, this gives [1, 3] and
     * retreiveLongitudes gives [2, 4].
     */
    public double[] retreiveLatitudes() {
        double[] latitudes = new double[numberOfPoints()];
        for (int i = 0; i < latitudes.length; i++) {
            latitudes[i] = this.locations.get(i).getLatitude();
        }
        return latitudes;
    }

    public double[] retreiveLongitudes() {
        double[] longitudes = new double[numberOfPoints()];
        for (int i = 0; i < longitudes.length; i++) {
            longitudes[i] = this.locations.get(i).getLongitude();
        }
        return longitudes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GeoFencePolygon other = (GeoFencePolygon) obj;
        return Objects.equals(this.id, other.id) && Objects.equals(this.uuid, other.uuid)
                && Objects.equals(this.locations, other.locations);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.uuid, this.locations);
    }
}
