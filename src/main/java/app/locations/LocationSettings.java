package app.locations;

import app.store.ClientConfig;
import app.store.ConfigStore;

import com.ralrelix.internal.protocol.ServiceOverrideState;
import com.ralrelix.protocol.established.locations.EstablishedLocations;

/**
 * The settings of location collection: the app's switch, kept in the SDK's settings store, and the
 * server's override of it.
 */
public class LocationSettings {

    public final ConfigStore configStore;
    public final ClientConfig clientConfig;

    public LocationSettings(ConfigStore configStore, ClientConfig clientConfig) {
        this.configStore = configStore;
        this.clientConfig = clientConfig;
    }

    public ServiceOverrideState getServiceOverrideState() {
        return clientConfig.getEstablishedLocationsOverride();
    }

    /**
     * The same setting ConfigStore.isEstablishedLocationsEnabled reads.
     */
    public boolean isManagerEnabled() {
        return configStore.isEstablishedLocationsEnabled();
    }

    public void setManagerEnabled(boolean enabled) {
        configStore.put("Established_Locations_Enabled", Boolean.valueOf(enabled));
    }

    /**
     * The locations collected so far; null when none are stored.
     */
    public EstablishedLocations getLocations() {
        return configStore.preferences.getObject("Established_Locations", EstablishedLocations.class, null);
    }

    public void saveLocations(EstablishedLocations locations) {
        configStore.put("Established_Locations", locations);
    }

    /**
     * Drops the locations collected so far.
     */
    public void clearLocations() {
        configStore.put("Established_Locations", null);
    }
}
