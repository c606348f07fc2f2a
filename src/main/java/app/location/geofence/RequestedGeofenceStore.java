package app.location.geofence;

import android.content.SharedPreferences;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.store.PreferenceRepository;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

/**
 * Persistent store for requested geofences.
 */
public class RequestedGeofenceStore {
    /**
     * Probe flags that callers working on this class's data inline set.
     */
    public static transient boolean[] $jacocoData = new boolean[20];

    public static boolean[] $jacocoInit() {
        return $jacocoData;
    }

    public static final PrivateLogger LOG = RuntimeUtils.getPrivateLogger(RequestedGeofenceStore.class);

    public SharedPreferences preferences;
    public StringArrayRepository repository;

    public RequestedGeofenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
        // Must follow the preferences assignment, because the repository's constructor reads
        // RequestedGeofenceStore.this.preferences.
        repository = new StringArrayRepository();
    }

    /**
     * @return Last saved requested geofence UUID strings or an empty set if no items have been saved yet
     */
    public Set<String> getUuids() {
        // Same key that keyOf returns for saves.
        String[] data = repository.find("requested_geofence_uuids");
        // The set drops null entries from the stored array. If nothing was saved, the result is an
        // empty set.
        Set<String> uuids = new GeofenceUuidSet(this);
        if (data == null) return uuids;
        Collections.addAll(uuids, data);
        return uuids;
    }

    public final void saveUuids(Set<String> set) {
        try {
            // An IOException is logged and not passed to the caller.
            repository.save(set.toArray(new String[]{}));
        } catch (IOException e) {
            LOG.logError("Could not persist set of geofence UUIDs", e);
        }
    }

    public class StringArrayRepository extends PreferenceRepository<String[]> {
        public StringArrayRepository() {
            super(RequestedGeofenceStore.this.preferences, String[].class);
        }

        @Override
        public String keyOf(String[] obj) {
            // Fixed key, so every save overwrites the one stored array.
            return "requested_geofence_uuids";
        }
    }

}
