package com.qsl.faar.protocol;

import com.ralrelix.proguard.Keep;

/**
 * A named place and its geofence: a circle, a polygon, or both (the polygon is used first).
 */
public class Place implements Keep {
    private String name;
    private GeoFenceCircle geoFenceCircle;
    private GeoFencePolygon geoFencePolygon;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GeoFenceCircle getGeoFenceCircle() {
        return this.geoFenceCircle;
    }

    public void setGeoFenceCircle(GeoFenceCircle geoFenceCircle) {
        this.geoFenceCircle = geoFenceCircle;
    }

    public GeoFencePolygon getGeoFencePolygon() {
        return this.geoFencePolygon;
    }

    public void setGeoFencePolygon(GeoFencePolygon geoFencePolygon) {
        this.geoFencePolygon = geoFencePolygon;
    }
}
