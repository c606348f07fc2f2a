/*
 * Finds the smallest circle enclosing a set of positions, working on a local flat projection of
 * latitude and longitude. toCartesian turns each Location into metres relative to a reference
 * Location. findMinimumCircle then runs a recursive minimum enclosing circle search over a deque
 * of those points and returns a Circle whose centre and radius are in the same metres. Cartesian
 * is an immutable point and Circle adds a radius to it, so a circle's distanceTo measures from its
 * centre.
 */
package app.location.geofence;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

import com.qsl.faar.protocol.Location;

import java.util.ArrayList;
import java.util.Deque;

public class CircleCalculator {

    public static transient boolean[] $jacocoData;

    public static final PrivateLogger logger;

    static {
        boolean[] zArr = $jacocoInit();
        logger = RuntimeUtils.getPrivateLogger(CircleCalculator.class);
        zArr[76] = true;
    }

    public CircleCalculator() {
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
    }

    // Projects location2 onto a plane centred on location, in metres (equatorial Earth radius).
    public final Cartesian toCartesian(Location location, Location location2) {
        boolean[] zArr = $jacocoInit();
        // Both deltas are location2 minus location, so the reference location itself maps to (0,
        // 0), with x growing eastward and y northward.
        double deltaLongitude = Math.toRadians(location2.getLongitude() - location.getLongitude());
        zArr[30] = true;
        double deltaLatitude = Math.toRadians(location2.getLatitude() - location.getLatitude());
        zArr[31] = true;
        double latitude2 = location2.getLatitude();
        double meanLatitude = Math.toRadians((location.getLatitude() + latitude2) / 2.0);
        zArr[32] = true;
        // Example: a latitude difference of 0.001 degrees gives y = 0.001 × π/180 × 6378137 ≈
        // 111.3 m. The same longitude difference at a mean latitude of 60° gives x ≈ 55.7 m,
        // because cos 60° = 0.5.
        double d = Math.cos(meanLatitude) * deltaLongitude * 6.378137E06;
        zArr[33] = true;
        Cartesian cartesian = new Cartesian(d, deltaLatitude * 6.378137E06);
        zArr[34] = true;
        return cartesian;
    }

    // Smallest circle enclosing inputList with every point of pointsOnCircle on its boundary.
    public final Circle findMinimumCircle(Deque<Cartesian> inputList, Deque<Cartesian> pointsOnCircle) {
        boolean[] zArr = $jacocoInit();
        // Base case: with no input left, or once three boundary points fix a unique circle, the
        // circle is built from pointsOnCircle alone. In the three-point case any remaining input
        // is not consulted.
        if (inputList.isEmpty()) {
            zArr[43] = true;
        } else {
            if (pointsOnCircle.size() == 3) {
                zArr[44] = true;
            } else {
                // Removes one point and solves for the rest first. If that circle already contains
                // the point it is the answer; otherwise the point must lie on the boundary of the
                // answer.
                Cartesian point = inputList.removeFirst();
                zArr[46] = true;
                Circle circle = findMinimumCircle(inputList, pointsOnCircle);
                zArr[47] = true;
                // A null circle, from fewer than two boundary points or collinear ones, counts as
                // not containing the point, so the point goes onto the boundary.
                if (circle == null) {
                    zArr[48] = true;
                } else {
                    boolean[] circleProbes = Circle.$jacocoInit();
                    boolean contains;
                    // Uses <= so a point lying exactly on the edge counts as inside.
                    if (circle.distanceTo(point) <= circle.radius) {
                        circleProbes[2] = true;
                        contains = true;
                    } else {
                        circleProbes[3] = true;
                        contains = false;
                    }
                    circleProbes[4] = true;
                    if (contains) {
                        zArr[49] = true;
                        inputList.addFirst(point);
                        zArr[54] = true;
                        return circle;
                    }
                    zArr[50] = true;
                }
                pointsOnCircle.addFirst(point);
                zArr[51] = true;
                Circle boundaryCircle = findMinimumCircle(inputList, pointsOnCircle);
                zArr[52] = true;
                // Removing the boundary point and putting the input point back at the front
                // restores both deques to their state on entry. The whole recursion shares the
                // same two deques, so callers higher up depend on this.
                pointsOnCircle.removeFirst();
                zArr[53] = true;
                inputList.addFirst(point);
                zArr[54] = true;
                return boundaryCircle;
            }
        }
        // Zero or one boundary point yields null, so an input of fewer than two points produces
        // null overall. For [A, B] with an empty boundary, the search ends by building the circle
        // on boundary [B, A].
        ArrayList<Cartesian> arrayList = new ArrayList<>(pointsOnCircle);
        zArr[55] = true;
        Circle result;
        // Two boundary points span a diameter: (0,0) and (6,8) give centre (3,4) and radius 5.
        if (arrayList.size() == 2) {
            zArr[56] = true;
            Cartesian cartesian = arrayList.get(0);
            zArr[57] = true;
            Cartesian cartesian2 = arrayList.get(1);
            double d = (cartesian.x + cartesian2.x) / 2.0;
            double d2 = (cartesian.y + cartesian2.y) / 2.0;
            zArr[58] = true;
            double distanceTo = cartesian.distanceTo(cartesian2) / 2.0;
            zArr[59] = true;
            result = new Circle(d, d2, distanceTo);
            zArr[60] = true;
        } else if (arrayList.size() == 3) {
            zArr[61] = true;
            Cartesian cartesian3 = arrayList.get(0);
            zArr[62] = true;
            Cartesian cartesian4 = arrayList.get(1);
            zArr[63] = true;
            Cartesian cartesian5 = arrayList.get(2);
            double x3 = cartesian3.x;
            double y4 = cartesian4.y;
            double y5 = cartesian5.y;
            double dy45 = y4 - y5;
            double x4 = cartesian4.x;
            double y3 = cartesian3.y;
            double dy53 = y5 - y3;
            double x5 = cartesian5.x;
            double dy34 = y3 - y4;
            // d3 is proportional to the signed area of the triangle. It is zero when the three
            // points are collinear or two of them coincide, and then no finite circumcircle
            // exists, so null is returned.
            double d3 = (dy34 * x5 + (dy53 * x4 + dy45 * x3)) * 2.0;
            if (d3 != 0.0) {
                double square3 = y3 * y3 + x3 * x3;
                double square4 = y4 * y4 + x4 * x4;
                double square5 = y5 * y5 + x5 * x5;
                zArr[65] = true;
                // Circumcentre example: (0,0), (2,0), (0,2) give d3 = 8, x and y numerators of 8,
                // so the centre is (1,1), with radius √2 measured to the first point.
                Cartesian cartesian6 = new Cartesian((dy34 * square5 + (dy53 * square4 + dy45 * square3)) / d3,
                        ((x4 - x3) * square5 + ((x3 - x5) * square4 + (x5 - x4) * square3)) / d3);
                zArr[66] = true;
                result = new Circle(cartesian6, cartesian6.distanceTo(cartesian3));
                zArr[67] = true;
            } else {
                zArr[64] = true;
                result = null;
            }
        } else {
            zArr[68] = true;
            result = null;
        }
        zArr[45] = true;
        return result;
    }

    public static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            zArr = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(-1564115473734682966L, "com/qsl/faar/service/location/sensors/playservices/CircleCalculator", 77);
            $jacocoData = zArr;
        }
        return zArr;
    }

    /**
     * Immutable point in the projected plane, in metres.
     */
    public static class Cartesian {

        public static transient boolean[] $jacocoData;

        public final double x;

        public final double y;

        public Cartesian(double x, double y) {
            boolean[] zArr = $jacocoData;
            if (zArr == null) {
                zArr = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(5961408479149163244L, "com/qsl/faar/service/location/sensors/playservices/CircleCalculator$Cartesian", 2);
                $jacocoData = zArr;
            }
            this.x = x;
            this.y = y;
            zArr[0] = true;
        }

        /**
         * Euclidean distance. Circle inherits it, so on a Circle it measures from the centre.
         */
        public double distanceTo(Cartesian other) {
            boolean[] zArr = $jacocoData;
            if (zArr == null) {
                zArr = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(5961408479149163244L, "com/qsl/faar/service/location/sensors/playservices/CircleCalculator$Cartesian", 2);
                $jacocoData = zArr;
            }
            double sqrt = Math.sqrt(Math.pow(this.x - other.x, 2.0d) + Math.pow(this.y - other.y, 2.0d));
            zArr[1] = true;
            return sqrt;
        }
    }

    /**
     * A centre point plus radius. Extending Cartesian lets a circle be used wherever its centre
     * point is expected.
     */
    public static class Circle extends Cartesian {

        public static transient boolean[] $jacocoData;

        public final double radius;

        public Circle(double x, double y, double radius) {
            super(x, y);
            boolean[] zArr = $jacocoInit();
            this.radius = radius;
            zArr[0] = true;
        }

        public Circle(Cartesian c, double radius) {
            this(c.x, c.y, radius);
            boolean[] zArr = $jacocoInit();
            zArr[1] = true;
        }

        public static boolean[] $jacocoInit() {
            boolean[] zArr = $jacocoData;
            if (zArr == null) {
                zArr = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(-6527791233359097000L, "com/qsl/faar/service/location/sensors/playservices/CircleCalculator$Circle", 5);
                $jacocoData = zArr;
            }
            return zArr;
        }
    }
}
