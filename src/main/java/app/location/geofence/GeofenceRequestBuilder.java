/*
 * Picks the organization places nearest to the current fix and builds Play Services geofences. The
 * constructor reads the place list and turns each polygon fence into a bounding circle, which it
 * stores back on the place. It then measures how far the fix is from each circle's border and
 * sorts the places nearest first. It keeps up to a pool of places in placesByUuid, keyed by UUID.
 * All geometry goes through one lazily created CircleCalculator, and createGeofence works on its
 * own from its arguments.
 */
package app.location.geofence;

import app.AppComponents;
import app.location.geofence.CircleCalculator.Cartesian;
import app.location.geofence.CircleCalculator.Circle;
import app.location2.Fix;
import app.logging.PrivateLogger;
import app.organization.PlaceList;
import app.pickup.RuntimeUtils;
import app.sdk.internal.SdkManager;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.ralrelix.internal.protocol.UserLocationGeofenceMode;
import com.qsl.faar.protocol.GeoCircle;
import com.qsl.faar.protocol.GeoFenceCircle;
import com.qsl.faar.protocol.GeoFencePolygon;
import com.qsl.faar.protocol.Location;
import com.qsl.faar.protocol.OrganizationPlace;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeofenceRequestBuilder {
    /**
     * Probe flags that callers working on this class's data inline set.
     */
    public static transient boolean[] $jacocoData = new boolean[57];

    public static boolean[] $jacocoInit() {
        return $jacocoData;
    }

    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(GeofenceRequestBuilder.class);

    /**
     * Creates the calculator on first use and reuses it for every polygon conversion and distance
     * measure; the geometry field stays null until then.
     */
    public final CircleCalculator getGeometry() {
        if (geometry == null)
            geometry = new CircleCalculator();
        return geometry;
    }

    public RequestedGeofenceStore store;
    public Fix location;
    public UserLocationGeofenceMode mode;
    public boolean enabled;
    public GeofencingRequest request;
    public List<String> requestedUuids;
    public Map<String, OrganizationPlace> placesByUuid;
    public CircleCalculator geometry;

    /**
     * Prepare this instance for geofence requests.
     *
     * @param store         Request store to use
     * @param fix           Most recent service location
     * @param mode          User location GF mode
     */
    public GeofenceRequestBuilder(RequestedGeofenceStore store, Fix fix, UserLocationGeofenceMode mode, boolean enabled) {
        this.store = store;
        this.location = fix;

        int reservedGeofences = AppComponents.getInstance().getConfigStore().getRegionsReservedForApp();
        // Example: with 18 reserved regions, 80 places can be kept.
        int placePool = 98 - reservedGeofences;


        List<OrganizationPlace> places = ((PlaceList) SdkManager.getInstance().placeProcessor.listenerRegistry).getPlaces();
        List<PlaceWithDistance> placesByDistance = new ArrayList<>();

        for (OrganizationPlace place : places) {
            // Places with a circle skip conversion. Places with neither shape get no distance but
            // still join the sorted list.
            if (place.getGeoFenceCircle() != null) {
                // circular geofence
            } else if (place.getGeoFencePolygon() == null) {
                // neither circular nor polygonal
            } else {
                // polygonal geofence - make circular in order to base calculations on it
                GeoFenceCircle geoFenceCircle;

                GeoFencePolygon polygon = place.getGeoFencePolygon();
                List<Location> points = polygon.getLocations();

                Cartesian[] cartesianPath = new Cartesian[points.size()];
                Location prev = null;
                int index = 0;

                // The first point sits at the origin. Each later point is the previous point's
                // coordinates plus the toCartesian step from the previous location, so the steps
                // add up along the path and every point ends up relative to the first one.
                for (Location l : points) {
                    Cartesian coords;
                    if (index == 0) {
                        coords = new Cartesian(0, 0);
                    } else {
                        Cartesian previous = cartesianPath[index-1];
                        Cartesian step = getGeometry().toCartesian(prev, l);
                        coords = new Cartesian(previous.x + step.x, previous.y + step.y);
                    }
                    cartesianPath[index] = coords;
                    prev = l;
                    ++index;
                }

                List<Cartesian> path = Arrays.asList(cartesianPath);

                List<Cartesian> pathItems = new ArrayList<>(path);
                // The points are shuffled and then pushed to the front of the deque, so
                // findMinimumCircle gets them in reverse shuffled order, with an empty second
                // deque.
                Collections.shuffle(pathItems);

                Deque<Cartesian> pathDeque = new ArrayDeque<>();
                for (Cartesian p : pathItems) {
                    pathDeque.addFirst(p);
                }

                Circle circle = getGeometry().findMinimumCircle(pathDeque, new ArrayDeque<Cartesian>());
                // A null result leaves the place without a circle, so it gets no distance below
                // and sorts last.
                if (circle == null) {
                    CircleCalculator.logger.logError("Couldn't create minimum bounding circle for polygonal geofence id: {}", polygon.getId());
                    geoFenceCircle = null;
                } else {
                    Location p0 = polygon.getLocationAtIndex(0);
                    final double START_LAT = Math.toRadians(p0.getLatitude());
                    final double START_LNG = Math.toRadians(p0.getLongitude());

                    // The circle's center offsets in meters from the first polygon point are
                    // divided by 6.378137E6 to give angles in radians, which are added to that
                    // point's radian latitude and longitude.
                    final double latOffset = circle.y / 6.378137E6;
                    double lonOffset = circle.x / 6.378137E6;
                    // The longitude offset is divided by the cosine of the latitude halfway along
                    // the offset. The division is skipped when that cosine is exactly zero.
                    final double cosStartLat = Math.cos(START_LAT + latOffset / 2);
                    if (cosStartLat != 0)
                        lonOffset /= cosStartLat;

                    Location center = new Location();
                    center.setLatitude(Math.toDegrees(START_LAT + latOffset));
                    center.setLongitude(Math.toDegrees(START_LNG + lonOffset));

                    geoFenceCircle = new GeoFenceCircle();
                    geoFenceCircle.setLocation(center);

                    // expand the radius a little to cover the whole polygon
                    final double radius = circle.radius * 1.002;
                    // Example: a computed radius of 100.0 becomes 100.2 and then rounds up to 101.
                    geoFenceCircle.setRadius((int) Math.ceil(radius));
                    geoFenceCircle.setUuid(polygon.getUuid());
                }
                // The circle, or null, is written back onto the place, so getGeoFenceCircle below
                // and later readers see the converted shape.
                place.setGeoFenceCircle(geoFenceCircle);
            }

            // distance from the current fix to the geofence border; stays null without a circle
            CircleCalculator calculator = getGeometry();
            GeoCircle fenceCircle = place.getGeoFenceCircle();
            Integer distance = null;
            if (fenceCircle != null) {
                Location current = new Location();
                current.setLatitude(location.getLatitude());
                current.setLongitude(location.getLongitude());
                Cartesian offset = calculator.toCartesian(current, fenceCircle.getLocation());
                int centerDistance = (int) offset.distanceTo(new Cartesian(0.0, 0.0));
                // Example: a fix 300 m from the center of a 100 m circle gives 200, and a fix 40 m
                // from that center gives 60. Points inside and outside both give a non-negative
                // distance.
                distance = Math.abs(centerDistance - fenceCircle.getRadius().intValue());
            }

            PlaceWithDistance p1 = new PlaceWithDistance(place, distance);
            placesByDistance.add(p1);
        }

        Map<String, OrganizationPlace> placesTemp = new HashMap<>();

        Collections.sort(placesByDistance);
        int p = placePool;
        // The sorted list iterates nearest first, and a pool of 0 keeps no place.
        for (PlaceWithDistance pp : placesByDistance) {
            // Example: with a pool of 2 the counter reads 2, then 1, while places are added, and
            // reads 0 on the third place, which stops the loop.
            if (p-- == 0) break;
            // A repeated UUID replaces the earlier, nearer entry but still uses up one slot of the
            // pool.
            placesTemp.put(pp.place.getUuid(), pp.place);
        }
        placesByUuid = placesTemp;

        this.mode = mode;
        this.enabled = enabled;
    }

    /**
     * Build a new geofence request given the provided parameters.
     *
     * @param location       Location of circle center
     * @param radius         Circle radius in meters, raised to at least 50 meters
     * @param radiusId       Request ID
     * @param includeEnter   Include the enter transition type
     * @return Geofence request
     */
    public final Geofence createGeofence(Location location, int radius,
                                             String radiusId,
                                             boolean includeEnter) {
        // radius is at least 50 meters
        final int radiusMeters = Math.max(radius, 50);
        // The log shows the raised radius, not the one passed in.
        logger.logArgs("geo: {} {},{}/{}m", radiusId, location.getLatitude(), location.getLongitude(), radiusMeters);

        final double lat = location.getLatitude();
        final double lng = location.getLongitude();
        final float radiusF= radiusMeters;
        // By the Geofence constants, 2 is the exit transition and 3 adds enter (1) to it.
        int transitionTypes            = includeEnter ? 3 : 2;
        // -1 is Geofence's never-expire value, so the fence stays until it is removed.
        long expirationDuration        = -1L;

        return new Geofence.Builder()
                .setRequestId(radiusId)
                .setTransitionTypes(transitionTypes)
                .setCircularRegion(lat, lng, radiusF)
                .setExpirationDuration(expirationDuration)
                .build();
    }


    public static class PlaceWithDistance implements Comparable {
        public final OrganizationPlace place;
        public final int distance;

        public PlaceWithDistance(OrganizationPlace place, Integer distance) {

            this.place = place;
            // A place without a circle has no distance and sorts after every measured place.
            this.distance = distance == null ? Integer.MAX_VALUE : distance;
        }

        @Override
        public int compareTo(Object o) {

            // Gives ascending distance, so Collections.sort puts the nearest place first and
            // places with no distance last.
            return distance - ((PlaceWithDistance)o).distance;
        }
    }
}
