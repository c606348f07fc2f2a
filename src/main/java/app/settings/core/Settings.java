package app.settings.core;

import app.store.ConfigStore;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Addresses of the proximity server's resources, under the SDK's server base URL.
 */
public class Settings {
    public final ConfigStore configStore;

    public Settings(ConfigStore configStore) {
        this.configStore = configStore;
    }

    /**
     * The address that resolves a sighting's payload to its transmitter; the payload goes in the
     * path, URL-encoded.
     */
    public String encodePayload(String payload) {
        return configStore.getServerUrl() + "v3/transmitters/" + URLEncoder.encode(payload, StandardCharsets.UTF_8);
    }
}
