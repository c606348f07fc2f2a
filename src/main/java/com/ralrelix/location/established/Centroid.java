/*
 * Point placed at the plain arithmetic mean of a list's latitudes and longitudes. Its radius is
 * the largest distance in meters from that mean to any input point. The isClose overloads test
 * points and other centroids against that radius plus a margin.
 */
package com.ralrelix.location.established;

import app.text.TextHelper;

import java.util.Iterator;
import java.util.List;

public class Centroid
extends Point {
    public static final String FOR_JSON_INITIALIZATION_ONLY = "unused";
    private double radius;

    private void setRadius(double radius) {
        this.radius = radius;
    }

    public Centroid(List<? extends Point> fixes) {
        // An empty list is rejected, since the mean would divide by zero.
        if (fixes.size() == 0) {
            throw new IllegalArgumentException("No points");
        }
        int n = 1;
        Iterator<? extends Point> i = fixes.iterator();
        Point first = i.next();
        double longitude = first.getLongitude();
        double latitude = first.getLatitude();
        while (i.hasNext()) {
            Point fix = i.next();
            longitude += fix.getLongitude();
            latitude += fix.getLatitude();
            ++n;
        }
        this.setLongitude(longitude / (double)n);
        this.setLatitude(latitude / (double)n);
        double radius = 0.0;
        for (Point fix : fixes) {
            // Runs after the position is set, because metersTo measures from this centroid.
            radius = Math.max(radius, this.metersTo(fix));
        }
        this.setRadius(radius);
    }

    public double getRadius() {
        return this.radius;
    }

    public boolean isClose(Point p, double margin) {
        double distance = this.metersTo(p);
        boolean close = distance <= this.radius + margin;
        return close;
    }

    public String toString() {
        // Renders as "{latitude,longitude#radius}".
        return TextHelper.newBuilderFrom("{").append(this.getLatitude()).append(",").append(this.getLongitude()).append("#").append(this.getRadius()).append("}").toString();    }

    public boolean isClose(Centroid other, double margin, double maxMeters) {
        double distance = this.metersTo(other);
        // Both radii add to the margin, and the result is also capped by maxMeters. With radii 50
        // and 30, margin 20 and distance 90, the first test passes (90 ≤ 100), but a maxMeters of
        // 80 still makes it false.
        boolean isClose = distance <= this.getRadius() + other.getRadius() + margin && distance <= maxMeters;
        return isClose;
    }

    private Centroid() {
    }
}
