/*
 * Keeps the server's application configuration merged over built-in defaults and tells per-setting
 * listeners when a new configuration changes a setting. withDefaults and setConfiguration both
 * walk ApplicationConfiguration's public instance fields by reflection, the first to fill unset
 * settings and the second to find changed ones. The raw received object is stored under
 * "Application_Configuration" and merged again on each construction. The typed getters all read
 * the current merged object through the synchronized getConfiguration.
 */
package app.store;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

import com.ralrelix.internal.protocol.ServiceOverrideState;
import com.ralrelix.internal.protocol.UserLocationGeofenceMode;
import com.ralrelix.protocol.ApplicationConfiguration;
import com.ralrelix.protocol.LocationRequestPriority;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application configuration the server sends, over the defaults below for the settings it
 * leaves out. Listeners hear a setting by its field name (e.g. "allowProximity") when a new
 * configuration changes it.
 */
public class ClientConfig {

    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(ClientConfig.class);

    /**
     * Probe flags that callers reading the configuration inline set.
     */
    public static transient boolean[] $jacocoData = new boolean[246];

    /**
     * 60000 ms is one minute.
     */
    public static final long DEFAULT_FLP_UPDATE_INTERVAL_MILLIS = 60000L;
    public static final LocationRequestPriority DEFAULT_LOCATION_REQUEST_PRIORITY = LocationRequestPriority.BALANCED_POWER_ACCURACY;

    public final ConfigStore2 preferences;
    /**
     * Keyed by ApplicationConfiguration field name; each list is a CopyOnWriteArrayList, so
     * listeners can be added while setConfiguration is iterating one.
     */
    public final Map<String, List<ValueWriter>> listeners = new ConcurrentHashMap<>();
    /**
     * Written only under this object's lock; read it through getConfiguration.
     */
    public ApplicationConfiguration configuration;

    public ClientConfig(ConfigStore2 preferences) {
        this.preferences = preferences;
        // A fresh ApplicationConfiguration is the fallback when nothing is stored, so a first run
        // gets only the defaults.
        ApplicationConfiguration stored = preferences.getObject("Application_Configuration", ApplicationConfiguration.class, new ApplicationConfiguration());
        this.configuration = withDefaults(stored);
    }

    public static boolean[] $jacocoInit() {
        return $jacocoData;
    }

    /**
     * Settings the server leaves out: everything allowed but collecting the advertising id, no
     * server override, nothing collected for analytics.
     */
    public static ApplicationConfiguration defaults() {
        ApplicationConfiguration defaults = new ApplicationConfiguration();
        defaults.allowProximity = Boolean.TRUE;
        defaults.allowGeofence = Boolean.TRUE;
        defaults.allowCommunicate = Boolean.TRUE;
        defaults.allowEstablishedLocations = Boolean.TRUE;
        defaults.allowCollectIDFA = Boolean.FALSE;
        defaults.overrideProximity = ServiceOverrideState.NONE.name();
        defaults.overrideGeofence = ServiceOverrideState.NONE.name();
        defaults.overrideEstablishedLocations = ServiceOverrideState.NONE.name();
        defaults.overrideCollectIDFA = ServiceOverrideState.NONE.name();
        defaults.collectBreadcrumbs = Boolean.FALSE;
        defaults.captureAnalytics = Boolean.FALSE;
        defaults.sendPlaceStateToServer = Boolean.FALSE;
        defaults.androidPlaceGeofencingEnabled = Boolean.TRUE;
        defaults.androidUserLocationGeofenceMode = UserLocationGeofenceMode.BOTH.name();
        defaults.configFetchIntervalInMillis = 86400000L;
        defaults.sightingsUploadIntervalInMillis = 60000L;
        defaults.smoothingWindow = 5;
        // ScanSettings.SCAN_MODE_BALANCED in the foreground, SCAN_MODE_LOW_POWER in the background
        defaults.foregroundScanMode = 1;
        defaults.backgroundScanMode = 0;
        return defaults;
    }

    /**
     * A copy of the given configuration with its unset settings taken from the defaults.
     */
    public static ApplicationConfiguration withDefaults(ApplicationConfiguration configuration) {
        // Built anew on each call, so the shared defaults are never mutated through a result.
        ApplicationConfiguration defaults = defaults();
        ApplicationConfiguration result = new ApplicationConfiguration();
        try {
            // configuration must not be null, because Field.get on an instance field of a null
            // object throws NullPointerException.
            for (Field field : settingFields()) {
                Object value = field.get(configuration);
                // Only a null falls back; a primitive field reads as a boxed non-null value, so it
                // is always copied as is, even when zero.
                field.set(result, value != null ? value : field.get(defaults));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    public static Field[] settingFields() {
        // getFields also returns inherited public fields; static ones are dropped because they are
        // constants, not settings.
        return Arrays.stream(ApplicationConfiguration.class.getFields())
                .filter(field -> !Modifier.isStatic(field.getModifiers()))
                .toArray(Field[]::new);
    }

    public void addListener(ValueWriter listener, String... keys) {
        for (String key : keys) {
            // computeIfAbsent is atomic on the ConcurrentHashMap; registering the same listener
            // twice for a key makes it hear each change twice.
            listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<ValueWriter>()).add(listener);
        }
    }

    /**
     * Never null; unset settings hold their defaults.
     */
    public synchronized ApplicationConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Stores a configuration from the server and tells the listeners of each setting it changes,
     * after the lock is released.
     */
    public void setConfiguration(ApplicationConfiguration received) {
        ApplicationConfiguration previous;
        // Merged before taking the lock, so reflection work does not block readers.
        ApplicationConfiguration current = withDefaults(received);
        synchronized (this) {
            // The unmerged object is saved, so a later load re-applies the defaults present at
            // that time.
            preferences.save("Application_Configuration", received);
            previous = this.configuration;
            this.configuration = current;
        }
        try {
            for (Field field : settingFields()) {
                Object value = field.get(current);
                // deepEquals also compares array contents. For example, if the old allowProximity
                // is TRUE and the server leaves it null, the merged value is the default TRUE and
                // nobody is told; if the server sends FALSE, listeners of "allowProximity" get
                // write("allowProximity", false).
                if (Objects.deepEquals(field.get(previous), value)) {
                    continue;
                }
                // Runs outside the lock, so a listener may call getConfiguration or
                // setConfiguration without deadlocking.
                logger.logDetails("Configuration {} changed to {}", field.getName(), value);
                List<ValueWriter> keyListeners = listeners.get(field.getName());
                if (keyListeners != null) {
                    for (ValueWriter listener : keyListeners) {
                        listener.write(field.getName(), value);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T> T valueOrDefault(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }

    /**
     * A configured mode that is no ScanSettings scan mode (-1 to 2) gives the default.
     */
    public int toScanMode(int mode, int defaultMode) {
        // For example, toScanMode(5, 1) returns 1, while toScanMode(-1, 0) returns -1.
        if (mode < -1 || mode > 2) {
            return defaultMode;
        }
        return mode;
    }

    public long getApplicationConfigurationInterval() {
        // Defaults to 86400000 ms, one day.
        return getConfiguration().configFetchIntervalInMillis;
    }

    public long getUploadDelay() {
        // Defaults to 60000 ms, one minute.
        return getConfiguration().sightingsUploadIntervalInMillis;
    }

    public int getSmoothingWindowSize() {
        return getConfiguration().smoothingWindow;
    }

    public boolean isAnalyticsEnabled() {
        // The boolean getters that follow rely on withDefaults having filled the setting.
        return getConfiguration().captureAnalytics;
    }

    public boolean isBreadcrumbsEnabled() {
        return getConfiguration().collectBreadcrumbs;
    }

    public boolean isPlaceGeofencingEnabled() {
        return getConfiguration().androidPlaceGeofencingEnabled;
    }

    public UserLocationGeofenceMode getUserLocationGeofenceMode() {
        // Enum.valueOf throws IllegalArgumentException if the server sends a name the enum lacks;
        // the override getters below behave the same.
        return UserLocationGeofenceMode.valueOf(getConfiguration().androidUserLocationGeofenceMode);
    }

    public boolean getSendPlaceState() {
        return getConfiguration().sendPlaceStateToServer;
    }

    public boolean isCommunicateAllowed() {
        return getConfiguration().allowCommunicate;
    }

    public boolean isCollectIdfaAllowed() {
        return getConfiguration().allowCollectIDFA;
    }

    public boolean isEstablishedLocationsAllowed() {
        return getConfiguration().allowEstablishedLocations;
    }

    public boolean isGeofencingAllowed() {
        return getConfiguration().allowGeofence;
    }

    public boolean isProximityAllowed() {
        return getConfiguration().allowProximity;
    }

    public ServiceOverrideState getGeofencingOverride() {
        return ServiceOverrideState.valueOf(getConfiguration().overrideGeofence);
    }

    public ServiceOverrideState getProximityOverride() {
        return ServiceOverrideState.valueOf(getConfiguration().overrideProximity);
    }

    public ServiceOverrideState getEstablishedLocationsOverride() {
        return ServiceOverrideState.valueOf(getConfiguration().overrideEstablishedLocations);
    }

    public ServiceOverrideState getCollectIdfaOverride() {
        return ServiceOverrideState.valueOf(getConfiguration().overrideCollectIDFA);
    }
}
