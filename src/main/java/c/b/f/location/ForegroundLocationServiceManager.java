/*
 * Binds a ForegroundLocationService class, as resolved by ServiceFinder, so that a caller-supplied
 * LocationCallback gets location updates from it. A caller gets the shared manager through
 * getInstance, calls bind, and later passes the returned ServiceConnection to unbind. bind first
 * runs canStartService, which needs a resolved service class and both the fine-location and
 * foreground-service permissions. Only then does it bind through the application context. Once
 * Android connects, the nested LocationServiceConnection casts the binder and registers the
 * callback with the service, and the connections set holds each connection from bind until unbind
 * removes it.
 */
package c.b.f.location;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationCallback;

import com.ralrelix.android.ForegroundLocationService;
import app.pickup.RuntimeUtils;
import app.util2.ServiceFinder;
import app.logging.PrivateLogger;
import app.logging.PublicLogger;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.HashSet;
import java.util.Set;

public class ForegroundLocationServiceManager {
    public static transient boolean[] $jacocoData;

    public static final PublicLogger log;
    public static final PrivateLogger logger;

    /**
     * Static instance of this singleton
     */
    public static ForegroundLocationServiceManager instance = null;

    /*
     * Internal variables
     */
    public final Set<ServiceConnection> connections;

    /**
     * Starts with an empty connection set; getInstance calls this when no shared instance exists
     * yet.
     */
    public ForegroundLocationServiceManager() {
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
        this.connections = new HashSet();
        zArr[1] = true;
    }

    /**
     * Creates the shared instance on the first call and returns that same one afterwards, and the
     * class-level lock stops two threads from each creating one. Because the instance field is
     * public, this returns whatever non-null value it holds.
     */
    public static synchronized ForegroundLocationServiceManager getInstance() {
        ForegroundLocationServiceManager foregroundLocationServiceManager;
        synchronized (ForegroundLocationServiceManager.class) {
            boolean[] $jacocoInit = $jacocoInit();
            if (instance != null) {
                $jacocoInit[2] = true;
            } else {
                $jacocoInit[3] = true;
                instance = new ForegroundLocationServiceManager();
                $jacocoInit[4] = true;
            }
            foregroundLocationServiceManager = instance;
            $jacocoInit[5] = true;
        }
        return foregroundLocationServiceManager;
    }

    /**
     * Returns the new connection, or null when canStartService refuses or any exception is thrown
     * while resolving or binding, so callers must null-check before passing the result to unbind.
     */
    public ServiceConnection bind(Context context, LocationCallback locationListener) {
        boolean[] $jacocoInit = $jacocoInit();
        try {
            $jacocoInit[6] = true;
            // A null result here is not rejected directly; canStartService catches it and logs the
            // missing manifest entry.
            Class findServiceClass = ServiceFinder.findServiceClass(context, ForegroundLocationService.class);
            $jacocoInit[7] = true;
            if (!canStartService(context, findServiceClass)) {
                $jacocoInit[9] = true;
            } else {
                $jacocoInit[8] = true;
                Intent intent = new Intent(context, findServiceClass);
                $jacocoInit[10] = true;
                LocationServiceConnection locationServiceConnection = new LocationServiceConnection(locationListener);
                $jacocoInit[11] = true;
                // Flag 1 is Context.BIND_AUTO_CREATE, so Android creates the service if it is not
                // running. Binding through the application context, as unbind also does, ties the
                // binding to the app rather than to the caller's context, so the connection can be
                // unbound from whatever context the caller later passes.
                context.getApplicationContext().bindService(intent, locationServiceConnection, 1);
                $jacocoInit[12] = true;
                // The connection is recorded only after bindService returns without throwing; each
                // bind creates a new connection object, so the set never merges two binds.
                this.connections.add(locationServiceConnection);
                $jacocoInit[13] = true;
                return locationServiceConnection;
            }
        } catch (Exception e) {
            $jacocoInit[14] = true;
            logger.logError("Couldn't bind foreground location monitoring service", e);
            $jacocoInit[15] = true;
        }
        return null;
    }

    /**
     * Removes the connection from the set before unbinding, so it is forgotten even when
     * unbindService throws, for example for a connection that was never bound or was already
     * unbound; such errors are logged, not rethrown.
     */
    public void unbind(Context context, ServiceConnection serviceConnection) {
        boolean[] $jacocoInit = $jacocoInit();
        try {
            this.connections.remove(serviceConnection);
            $jacocoInit[16] = true;
            context.getApplicationContext().unbindService(serviceConnection);
            $jacocoInit[17] = true;
        } catch (Exception e) {
            $jacocoInit[18] = true;
            logger.logError("Couldn't unbind Pickup location monitoring service", e);
            $jacocoInit[19] = true;
        }
        $jacocoInit[20] = true;
    }

    /**
     * Checks run in a fixed order: missing service class, then ACCESS_FINE_LOCATION, then
     * FOREGROUND_SERVICE. The first failure logs its reason through the public logger and returns
     * false, and any result other than 0 (PackageManager.PERMISSION_GRANTED) counts as not
     * granted. For example, a resolved class with fine location granted but no foreground-service
     * permission logs the third message and returns false.
     */
    public final boolean canStartService(Context context, Class cls) {
        boolean[] $jacocoInit = $jacocoInit();
        if (cls == null) {
            $jacocoInit[25] = true;
            log.logTagged("Unable to start Foreground Location Monitoring Service -- Could not find enabled ForegroundLocationService subclass in manifest");
            $jacocoInit[26] = true;
            return false;
        } else if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            $jacocoInit[27] = true;
            log.logTagged("Unable to start Foreground Location Monitoring Service -- ACCESS_FINE_LOCATION permission not granted by user");
            $jacocoInit[28] = true;
            return false;
        } else if (ContextCompat.checkSelfPermission(context, "android.permission.FOREGROUND_SERVICE") != 0) {
            $jacocoInit[29] = true;
            log.logTagged("Unable to start Foreground Location Monitoring Service -- FOREGROUND_SERVICE permission not specified in manifest");
            $jacocoInit[30] = true;
            return false;
        } else {
            $jacocoInit[31] = true;
            return true;
        }
    }

    static {
        boolean[] $jacocoInit = $jacocoInit();
        // log carries the reasons canStartService refuses to start, while logger carries bind and
        // unbind errors and connection events.
        log = RuntimeUtils.getPublicLogger(ForegroundLocationServiceManager.class);
        $jacocoInit[33] = true;
        logger = RuntimeUtils.getPrivateLogger(ForegroundLocationServiceManager.class);
        $jacocoInit[34] = true;
    }

    /**
     * Returns the JaCoCo coverage probe array for this class, fetching it from the agent on first
     * use and caching it in $jacocoData.
     */
    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-7235424335953033273L, "com/ralrelix/internal/location/ForegroundLocationServiceBinder", 35);
            $jacocoData = probes;
        }
        return probes;
    }

    /**
     * Delivers one LocationCallback to the service once Android connects; the manager keeps the
     * object in connections and hands it back to unbindService.
     */
    public static class LocationServiceConnection implements ServiceConnection {
        public static transient boolean[] $jacocoData;

        public final LocationCallback listener;

        public LocationServiceConnection(LocationCallback locationListener) {
            boolean[] $jacocoInit = $jacocoInit();
            this.listener = locationListener;
            $jacocoInit[0] = true;
            $jacocoInit[4] = true;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            boolean[] $jacocoInit = $jacocoInit();
            ForegroundLocationServiceManager.$jacocoInit()[32] = true;
            ForegroundLocationServiceManager.logger.logMessage("ForegroundLocationService connected");
            // The bound service must return a ForegroundLocationBinder; any other IBinder makes
            // this cast throw inside the callback, outside bind's try block.
            ForegroundLocationService.ForegroundLocationBinder binder = (ForegroundLocationService.ForegroundLocationBinder) iBinder;
            $jacocoInit[1] = true;
            // Registers the listener with the bound service
            binder.addListener(this.listener);
            $jacocoInit[2] = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only logs, without re-registering the listener. With an auto-create binding, Android
            // calls onServiceConnected again if the service comes back, and that call adds the
            // listener to the new binder.
            boolean[] $jacocoInit = $jacocoInit();
            ForegroundLocationServiceManager.$jacocoInit()[32] = true;
            ForegroundLocationServiceManager.logger.logMessage("ForegroundLocationService disconnected");
            $jacocoInit[3] = true;
        }

        public static boolean[] $jacocoInit() {
            boolean[] probes = $jacocoData;
            if (probes == null) {
                probes = Offline.getProbes(-610883972662445912L,
                        "com/ralrelix/internal/location/ForegroundLocationServiceBinder$LocationServiceConnection", 5);
                $jacocoData = probes;
            }
            return probes;
        }
    }
}
