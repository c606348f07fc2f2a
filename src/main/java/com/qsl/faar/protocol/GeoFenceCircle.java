/*
 * Adds a uuid to a circle; two fences are equal only when centre, radius and uuid all match.
 */
package com.qsl.faar.protocol;

import java.util.Objects;

/**
 * The circular geofence of a place.
 */
public class GeoFenceCircle extends GeoCircle {
    private String uuid;

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && Objects.equals(this.uuid, ((GeoFenceCircle) obj).uuid);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hashCode(this.uuid);
    }
}
