/*
 * Lazily creates one shared EstablishedLocationsManager that holds the SdkManager. It refuses to
 * create one before SdkManager exists.
 */
package app.location;

import app.sdk.internal.SdkManager;
import app.logging.PublicLogger;
import app.pickup.RuntimeUtils;
import app.util2.MethodAccess;

import com.ralrelix.android.Circle;
import com.ralrelix.android.Coordinate;
import com.ralrelix.android.EstablishedLocation;

public class EstablishedLocationsManager{
    public static final PublicLogger log = RuntimeUtils.getPublicLogger(EstablishedLocationsManager.class);

    static {
        new MethodAccess<EstablishedLocation>(EstablishedLocation.class);
        new MethodAccess<Circle>(Circle.class);
        new MethodAccess<Coordinate>(Coordinate.class);
    }

    public static EstablishedLocationsManager instance;

    /**
     * Probe flags that the SDK's start and stop set while they switch location collection.
     */
    public static transient boolean[] $jacocoData = new boolean[13];
    public SdkManager manager;

    /**
     * Throws IllegalStateException while SdkManager has no instance; otherwise keeps the instance
     * current at construction time.
     */
    public EstablishedLocationsManager(){
        if (SdkManager.getInstance() == null) {
            throw new IllegalStateException("SDK not initialized");
        }
        manager = SdkManager.getInstance();
    }

    /**
     * Caches the first successful instance. A failed construction is logged and returns null
     * without caching, so the next call retries.
     */
    public static synchronized EstablishedLocationsManager getInstance() {
        if (instance == null) {
            try {
                instance = new EstablishedLocationsManager();

            } catch (Exception e) {
                log.logDetails("Unable to create EstablishedLocationsManager", e);
                return instance;
            }
        }

        return instance;
    }

    /**
     * Returns the shared static array itself, not a copy.
     */
    public static boolean[] getProbes() {
        return $jacocoData;
    }
}
