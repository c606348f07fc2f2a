package app.location;

import app.core.ServiceLocator;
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
    public ServiceLocator manager;

    public EstablishedLocationsManager(){
        c.d.a.b.a_2.b();
        manager = ServiceLocator.getInstance();
    }

    /**
     * If construction throws, the failure is logged and null is returned. instance stays null, so
     * the next call tries again.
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
}
