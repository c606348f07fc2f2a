package app.location.store;

import app.location2.Fix;
import app.location2.FixListener;

/**
 * The current-location source of a location engine: it hands each accepted fix to its listeners.
 */
public interface GeofenceStore {

    void registerListener(FixListener listener);

    /**
     * Returns the fix after telling the listeners, or null when the fix is not usable.
     */
    Fix filterLocation(Fix fix);

    Fix getLastLocation();
}
