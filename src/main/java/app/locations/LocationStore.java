package app.locations;

import app.location2.FixListener;
import app.location2.FixProvider;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.positioning.core.engine.LocationEngine;
import app.store.ConfigStore;
import app.store.ValueWriter;
import c.b.f.processors.AbstractProcessor;
import location.places.fetch.PlaceProcessor;

import com.ralrelix.location.established.ActiveVisit;
import com.ralrelix.location.established.Centroid;
import com.ralrelix.location.established.Fix;
import com.ralrelix.location.established.TimeRange;
import com.ralrelix.protocol.established.locations.Circle;
import com.ralrelix.protocol.established.locations.EstablishedLocation;
import com.ralrelix.protocol.established.locations.EstablishedLocations;
import com.ralrelix.protocol.established.locations.Visit;
import com.ralrelix.protocol.established.locations.WeekTimeWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;

/**
 * The location-collection processor: collection runs while its status counts as enabled (see
 * AbstractProcessor.getStatus). Callers switch it with the settings, then call
 * updateLocationMonitoring.
 */
public class LocationStore extends AbstractProcessor implements FixListener, ValueWriter {

    /**
     * A fix farther than this from the current visit's circle starts a new visit.
     */
    public static final double VISIT_MARGIN_METERS = 50.0;
    /**
     * A visit becomes an established location once it has lasted this long.
     */
    public static final long MIN_VISIT_MILLIS = 5 * 60 * 1000L;

    /**
     * Probe flags that callers reading this processor inline set.
     */
    public static transient boolean[] $jacocoData = new boolean[49];

    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(LocationStore.class);

    public final LocationSettings settings;
    /**
     * Collection also counts as enabled by the server while place monitoring is on.
     */
    public final PlaceProcessor placeProcessor;
    public boolean collecting;
    public ActiveVisit visit;

    public LocationStore(ConfigStore registration, LocationSettings settings, PlaceProcessor placeProcessor) {
        super(registration);
        this.settings = settings;
        this.placeProcessor = placeProcessor;
        registration.addListener(this, "Registration_Properties");
        settings.clientConfig.addListener(this, "overrideEstablishedLocations");
        FixProvider fixProvider = LocationEngine.getInstance().fixProvider;
        if (fixProvider != null) {
            fixProvider.addListener(this);
        }
    }

    /**
     * Registration or the server's override changed.
     */
    @Override
    public void write(String key, Object value) {
        updateLocationMonitoring();
    }

    public static boolean[] getProbes() {
        return $jacocoData;
    }

    /**
     * Turns collection on or off to match the status; a call that changes nothing logs nothing.
     * Stopping by the manager switch also clears the collected locations.
     */
    public synchronized void updateLocationMonitoring() {
        boolean enable = isEnabled();
        if (enable != collecting) {
            collecting = enable;
            logger.logArgs(enable ? "Location collection enabled" : "Location collection disabled");
            visit = null;
            // The app's stop switches the manager off: what was collected goes with it.
            if (!enable && !settings.isManagerEnabled()) {
                settings.clearLocations();
            }
        }
    }

    /**
     * While collecting, fixes close to the current visit extend it; a fix away from it starts a
     * new visit. A visit that has lasted MIN_VISIT_MILLIS is stored as an established location.
     */
    @Override
    public synchronized void onFix(app.location2.Fix location) {
        if (!collecting) {
            return;
        }
        Fix fix = new Fix();
        fix.setLatitude(location.getLatitude());
        fix.setLongitude(location.getLongitude());
        fix.setTime(location.getTime());
        fix.setTimezone(TimeZone.getDefault().getID());
        if (visit == null || !visit.getLocation().isClose(fix, VISIT_MARGIN_METERS)) {
            visit = new ActiveVisit();
        }
        visit.add(fix);
        if (visit.getDuration() >= MIN_VISIT_MILLIS) {
            saveVisit(visit);
        }
    }

    /**
     * Stores the visit as the established location of the same id, replacing an earlier state of it.
     */
    private void saveVisit(ActiveVisit visit) {
        EstablishedLocations locations = settings.getLocations();
        if (locations == null) {
            locations = new EstablishedLocations();
            locations.setLocations(new ArrayList<EstablishedLocation>());
        }
        EstablishedLocation location = null;
        for (EstablishedLocation stored : locations.getLocations()) {
            if (visit.getId().equals(stored.getId())) {
                location = stored;
            }
        }
        if (location == null) {
            location = new EstablishedLocation();
            location.setId(visit.getId());
            locations.getLocations().add(location);
        }
        Centroid centroid = visit.getLocation();
        location.setBoundary(new Circle(centroid.getLatitude(), centroid.getLongitude(), centroid.getRadius()));
        location.setScore(visit.getDuration() / 1000.0 / 60.0);
        TimeRange range = visit.getTimeRange();
        WeekTimeWindow window = new WeekTimeWindow();
        window.setStartTime(range.getStartTimeMillis());
        window.setEndTime(range.getEndTimeMillis());
        window.setStartMinute(RuntimeUtils.toMinutes(range.getStart()));
        window.setEndMinute(RuntimeUtils.toMinutes(range.getEnd()));
        window.setStartTimeZoneOffset(range.getTimeZoneOffset());
        Visit wireVisit = new Visit();
        wireVisit.setTimeWindow(window);
        wireVisit.setDuration((int) (visit.getDuration() / 1000));
        location.setVisits(Collections.singletonList(wireVisit));
        settings.saveLocations(locations);
    }
}
