package location.places.upload;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.store.ClientConfig;
import app.store.ConfigStore;

/**
 * The client and server settings that decide whether place state goes to the server; the upload
 * processor logs them when it drops an event.
 */
public class PlaceStateFallback {

    /**
     * Probe flags that callers reading the settings inline set.
     */
    public static transient boolean[] $jacocoData = new boolean[34];
    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(PlaceStateFallback.class);

    public final ConfigStore configStore;
    public final ClientConfig clientConfig;

    public PlaceStateFallback(ConfigStore configStore, ClientConfig clientConfig) {
        this.configStore = configStore;
        this.clientConfig = clientConfig;
    }

    public static boolean[] _getDataAccess() {
        return $jacocoData;
    }
}
