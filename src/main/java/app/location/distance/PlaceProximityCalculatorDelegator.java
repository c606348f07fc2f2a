/*
 * Answers whether a fix lies inside a place's geofence and how far it is from the fence boundary.
 * It uses polygon math whenever the place has a polygon and circle math otherwise. Polygon
 * containment uses even-odd ray casting over the latitude and longitude arrays. Polygon distance
 * is the minimum, over all edges, of the distance to the nearest point on each edge; that point is
 * found by projecting in degree space, and the distance to it is then measured in meters by the
 * shared calculator. The polygon calculator only supplies that calculator, because both polygon
 * algorithms run inline here.
 */
package app.location.distance;

import com.qsl.faar.protocol.GeoFenceCircle;
import com.qsl.faar.protocol.GeoFencePolygon;
import com.qsl.faar.protocol.Location;
import com.qsl.faar.protocol.Place;

import app.location2.Fix;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.Objects;

public class PlaceProximityCalculatorDelegator {
    public static transient boolean[] $jacocoData;
    public final PlaceProximityCalculatorCircle circleCalculator;
    public final PlaceProximityCalculatorPolygon polygonCalculator;

    public PlaceProximityCalculatorDelegator(PlaceProximityCalculatorCircle proximityCalculatorCircle, PlaceProximityCalculatorPolygon proximityCalculatorPolygon) {
        boolean[] probes = $jacocoInit();
        this.circleCalculator = proximityCalculatorCircle;
        this.polygonCalculator = proximityCalculatorPolygon;
        probes[0] = true;
    }

    /**
     * The polygon takes precedence, so a place with both shapes is tested only against its
     * polygon. A place with neither shape fails once the circle calculator reads its null circle.
     */
    public boolean isInside(Place fenceDefinition, Fix currentLocation) {
        boolean[] probes = $jacocoInit();
        boolean inside = false;
        if (fenceDefinition.getGeoFencePolygon() != null) {
            probes[1] = true;
            PlaceProximityCalculatorPolygon polygonCalculator2 = this.polygonCalculator;
            GeoFencePolygon geoFencePolygon = fenceDefinition.getGeoFencePolygon();
            // A null polygon calculator fails here, before any computation starts.
            Objects.requireNonNull(polygonCalculator2);
            boolean[] probes2 = PlaceProximityCalculatorPolygon.$jacocoInit();
            // Each array must hold at least numberOfPoints entries. With zero points the loop
            // never runs and the result is outside.
            int numberOfPoints = geoFencePolygon.numberOfPoints();
            probes2[20] = true;
            double[] retreiveLatitudes = geoFencePolygon.retreiveLatitudes();
            probes2[21] = true;
            double[] retreiveLongitudes = geoFencePolygon.retreiveLongitudes();
            probes2[22] = true;
            double latitude = currentLocation.getLatitude();
            probes2[23] = true;
            double longitude = currentLocation.getLongitude();
            probes2[24] = true;
            // Even-odd ray casting over the polygon's edges
            boolean insidePolygon = false;
            int current = 0;
            // previous starts at the last vertex, so the first edge examined is the closing edge
            // from the last vertex to the first.
            int previous = numberOfPoints - 1;
            while (current < numberOfPoints) {
                boolean spansLongitude;
                // An edge straddles the fix's longitude when one end is strictly less than it and
                // the other is greater or equal. This half-open test stops a vertex that lies
                // exactly on the ray's longitude from being counted by both of its edges.
                if (!(retreiveLongitudes[current] < longitude)) {
                    probes2[25] = true;
                    spansLongitude = false;
                } else if (retreiveLongitudes[previous] >= longitude) {
                    probes2[26] = true;
                    spansLongitude = true;
                } else {
                    probes2[27] = true;
                    spansLongitude = false;
                }
                if (!spansLongitude) {
                    if (!(retreiveLongitudes[previous] < longitude)) {
                        probes2[28] = true;
                    } else if (!(retreiveLongitudes[current] >= longitude)) {
                        probes2[29] = true;
                    } else {
                        probes2[30] = true;
                        spansLongitude = true;
                    }
                }
                if (spansLongitude) {
                    boolean reachesPoint;
                    // An edge whose two ends both lie above the fix's latitude cannot cross the
                    // ray, so the ray effectively runs toward decreasing latitude.
                    if (retreiveLatitudes[current] <= latitude) {
                        probes2[31] = true;
                        reachesPoint = true;
                    } else if (!(retreiveLatitudes[previous] <= latitude)) {
                        probes2[32] = true;
                        reachesPoint = false;
                    } else {
                        probes2[33] = true;
                        reachesPoint = true;
                    }
                    if (reachesPoint) {
                        double startLatitude = retreiveLatitudes[current];
                        // fraction is where the fix's longitude falls along the edge, measured
                        // from current to previous. The denominator cannot be zero, because a
                        // straddling edge has different longitudes at its ends. For example,
                        // longitudes 0 and 10 with the fix at 5 give 0.5; with latitudes 0 and 4
                        // the crossing lies at latitude 2, which is below a fix at latitude 3, so
                        // the state flips.
                        double fraction = (longitude - retreiveLongitudes[current]) / (retreiveLongitudes[previous] - retreiveLongitudes[current]);
                        if (!((retreiveLatitudes[previous] - retreiveLatitudes[current]) * fraction + startLatitude < latitude)) {
                            probes2[34] = true;
                        } else {
                            // Each crossing below the fix flips the state, so an odd number of
                            // crossings means inside.
                            if (!insidePolygon) {
                                probes2[35] = true;
                                insidePolygon = true;
                            } else {
                                probes2[36] = true;
                                insidePolygon = false;
                            }
                            probes2[37] = true;
                        }
                    }
                }
                // Shifts the edge window along by one, so every consecutive pair of vertices is
                // visited exactly once.
                int visited = current;
                current++;
                previous = visited;
                probes2[38] = true;
            }
            probes2[39] = true;
            probes[2] = true;
            return insidePolygon;
        }
        PlaceProximityCalculatorCircle placeProximityCalculatorCircle = this.circleCalculator;
        GeoFenceCircle geoFenceCircle = fenceDefinition.getGeoFenceCircle();
        Objects.requireNonNull(placeProximityCalculatorCircle);
        boolean[] probes3 = PlaceProximityCalculatorCircle.$jacocoInit();
        int radiusOf = placeProximityCalculatorCircle.radiusOf(geoFenceCircle);
        probes3[2] = true;
        // A fix exactly on the boundary counts as inside. For example, with radius 100, a center
        // distance of 100.0 returns true and 100.5 returns false.
        if (placeProximityCalculatorCircle.distanceToCircleEdge(geoFenceCircle, currentLocation) <= ((float) radiusOf)) {
            inside = true;
            probes3[3] = true;
        } else {
            probes3[4] = true;
        }
        probes3[5] = true;
        probes[3] = true;
        return inside;
    }

    /**
     * Returns meters to the nearest boundary point, whether the fix is inside or outside. A
     * polygon with fewer than two usable vertices gives 0.
     */
    public float distanceTo(Place fenceDefinition, Fix currentLocation) {
        float distance;
        boolean[] probes = $jacocoInit();
        if (fenceDefinition.getGeoFencePolygon() != null) {
            probes[4] = true;
            PlaceProximityCalculatorPolygon polygonCalculator2 = this.polygonCalculator;
            GeoFencePolygon geoFencePolygon = fenceDefinition.getGeoFencePolygon();
            Objects.requireNonNull(polygonCalculator2);
            boolean[] probes2 = PlaceProximityCalculatorPolygon.$jacocoInit();
            probes2[40] = true;
            int numberOfPoints = geoFencePolygon.numberOfPoints();
            int index = 0;
            // With one point or none there is no edge, so the result is 0.
            if (numberOfPoints > 1) {
                probes2[41] = true;
                Location firstLocation = geoFencePolygon.getLocationAtIndex(0);
                int lastIndex = numberOfPoints - 1;
                // A closing point equal to the first one is not counted as a separate vertex
                if (firstLocation.equals(geoFencePolygon.getLocationAtIndex(lastIndex))) {
                    // For example, a square listed as five points, with the fifth comparing equal
                    // to the first, is treated as four vertices; the modulo below still closes the
                    // ring.
                    numberOfPoints = lastIndex;
                    probes2[43] = true;
                } else {
                    probes2[42] = true;
                }
                // A two-point list whose ends compare equal leaves one vertex and again yields 0.
                if (numberOfPoints > 1) {
                    probes2[44] = true;
                    float minDistance = Float.MAX_VALUE;
                    while (index < numberOfPoints) {
                        probes2[45] = true;
                        Location segmentStart = geoFencePolygon.getLocationAtIndex(index);
                        probes2[46] = true;
                        int nextIndex = index + 1;
                        // The modulo wraps the final edge back to vertex 0, so the ring closes
                        // whether or not a closing point was listed.
                        Location segmentEnd = geoFencePolygon.getLocationAtIndex(nextIndex % numberOfPoints);
                        probes2[47] = true;
                        // Vertex coordinates are unboxed here, so a vertex missing either
                        // coordinate throws NullPointerException.
                        double deltaLatitude = segmentEnd.getLatitude() - segmentStart.getLatitude();
                        probes2[1] = true;
                        double deltaLongitude = segmentEnd.getLongitude() - segmentStart.getLongitude();
                        // Handling a zero-length edge first keeps the projection below from
                        // dividing by zero.
                        if (deltaLatitude == 0.0d && deltaLongitude == 0.0d) {
                            // Degenerate edge: distance to its single point
                            probes2[4] = true;
                            Fix fix = new Fix();
                            probes2[5] = true;
                            double pointLatitude = segmentStart.getLatitude();
                            boolean[] probes3 = Fix.$jacocoInit();
                            fix.latitude = pointLatitude;
                            probes3[13] = true;
                            probes2[6] = true;
                            double pointLongitude = segmentStart.getLongitude();
                            probes3 = Fix.$jacocoInit();
                            fix.longitude = pointLongitude;
                            probes3[14] = true;
                            probes2[7] = true;
                            distance = polygonCalculator2.getCalculator().distanceBetween(fix, currentLocation);
                            probes2[8] = true;
                        } else {
                            // This test only records which coordinate changed; both paths continue
                            // into the same projection.
                            if (deltaLatitude != 0.0d) {
                                probes2[2] = true;
                            } else {
                                probes2[3] = true;
                            }
                            // Project the location onto the edge, clamped to its end points
                            double latitudePart = (currentLocation.getLatitude() - segmentStart.getLatitude()) * deltaLatitude;
                            double currentLongitude = currentLocation.getLongitude();
                            probes2[9] = true;
                            Double startLongitude = segmentStart.getLongitude();
                            probes2[10] = true;
                            // fraction is the dot product of the fix offset with the edge, divided
                            // by the squared edge length, treating degrees as plane coordinates.
                            // For example, an edge from (0,0) to (0,10) in latitude and longitude
                            // with the fix at (3,4) gives (4·10 + 3·0)/100 = 0.4, so the nearest
                            // point is (0,4).
                            double fraction = ((currentLongitude - startLongitude) * deltaLongitude + latitudePart) / ((deltaLongitude * deltaLongitude) + (deltaLatitude * deltaLatitude));
                            // Below 0 the start vertex is nearest, so segmentStart is left as it
                            // is.
                            if (fraction < 0.0d) {
                                probes2[11] = true;
                            } else {
                                if (fraction > 1.0d) {
                                    probes2[12] = true;
                                } else {
                                    Location location = new Location();
                                    probes2[13] = true;
                                    location.setLatitude((deltaLatitude * fraction) + segmentStart.getLatitude());
                                    probes2[14] = true;
                                    location.setLongitude((fraction * deltaLongitude) + segmentStart.getLongitude());
                                    probes2[15] = true;
                                    segmentEnd = location;
                                }
                                // Above 1 the end vertex is nearest; otherwise segmentEnd was just
                                // replaced by the projected point. Either way, copying it into
                                // segmentStart lets one variable hold the nearest point in all
                                // three cases.
                                segmentStart = segmentEnd;
                            }
                            Fix fix2 = new Fix();
                            probes2[16] = true;
                            double nearestLatitude = segmentStart.getLatitude();
                            boolean[] probes3 = Fix.$jacocoInit();
                            fix2.latitude = nearestLatitude;
                            probes3[13] = true;
                            probes2[17] = true;
                            double nearestLongitude = segmentStart.getLongitude();
                            probes3 = Fix.$jacocoInit();
                            fix2.longitude = nearestLongitude;
                            probes3[14] = true;
                            probes2[18] = true;
                            // Only this step measures a real distance in meters. The nearest point
                            // was chosen in flat degree space, so on long edges it is only
                            // approximately the closest one.
                            distance = polygonCalculator2.getCalculator().distanceBetween(fix2, currentLocation);
                            probes2[19] = true;
                        }
                        probes2[48] = true;
                        // Keeps the smallest edge distance found so far; the starting value of
                        // Float.MAX_VALUE is replaced by the first edge's distance.
                        minDistance = Math.min(minDistance, distance);
                        index = nextIndex;
                        probes2[49] = true;
                    }
                    probes2[50] = true;
                    distance = minDistance;
                } else {
                    probes2[51] = true;
                    distance = 0.0f;
                }
            } else {
                distance = 0.0f;
                probes2[52] = true;
            }
            probes2[53] = true;
            probes[5] = true;
            return distance;
        }
        PlaceProximityCalculatorCircle placeProximityCalculatorCircle = this.circleCalculator;
        GeoFenceCircle geoFenceCircle = fenceDefinition.getGeoFenceCircle();
        Objects.requireNonNull(placeProximityCalculatorCircle);
        boolean[] probes4 = PlaceProximityCalculatorCircle.$jacocoInit();
        float distanceToCircleEdge = placeProximityCalculatorCircle.distanceToCircleEdge(geoFenceCircle, currentLocation);
        probes4[6] = true;
        int radiusOf = placeProximityCalculatorCircle.radiusOf(geoFenceCircle);
        probes4[7] = true;
        // The absolute gap between center distance and radius gives the distance to the edge from
        // either side. With radius 100, a center distance of 30 gives 70 and a center distance of
        // 130 gives 30.
        float abs = Math.abs(distanceToCircleEdge - ((float) radiusOf));
        probes4[8] = true;
        probes[6] = true;
        return abs;
    }

    /**
     * Fetches the flag array on the first call and returns the cached array after that.
     */
    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] created = Offline.getProbes(-6612453833790128843L, "com/qsl/faar/service/location/distance/PlaceProximityCalculatorDelegator", 10);
        $jacocoData = created;
        return created;
    }
}
