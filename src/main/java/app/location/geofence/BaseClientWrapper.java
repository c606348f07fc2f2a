/*
 * Runs Google Play services location calls as Tasks, gated on a location permission check. A
 * concrete wrapper defines ApiRequest subclasses whose performRequest issues one call.
 * startRequest checks the permission, runs that call and attaches a RequestContinuation, which
 * turns the outcome into a completed or failed Task. Each path writes the static permissionGranted
 * flag that isPermissionGranted reads back, so one flag is shared by every wrapper and every
 * request. Clients are built fresh from the application Context on each call rather than cached.
 */
package app.location.geofence;

import android.content.Context;

import app.AppComponents;
import app.context.ContextProvider;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.util2.AndroidPermissionChecker;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

public abstract class BaseClientWrapper {

    public static transient boolean[] $jacocoData;

    /**
     * Used by the base class and its inner requests through BaseClientWrapper.getLogger().
     * FusedLocationClientWrapper declares its own static getLogger, which hides this one rather
     * than overriding it.
     */
    public static final PrivateLogger logger;

    static {
        boolean[] zArr = $jacocoInit();
        logger = RuntimeUtils.getPrivateLogger(BaseClientWrapper.class);
        zArr[11] = true;
    }

    /**
     * Starts false as a static default. A successful request copies its checkPermission value into
     * this flag. Every failure path and a missing permission clear it, so it is true only after a
     * request built with checkPermission true has succeeded.
     */
    public static boolean permissionGranted;

    public BaseClientWrapper() {
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
    }

    public static PrivateLogger getLogger() {
        boolean[] zArr = $jacocoInit();
        PrivateLogger privateLogger = logger;
        zArr[10] = true;
        return privateLogger;
    }

    /**
     * Turns e into an already-failed Task, so error paths return the same type as the normal path
     * instead of throwing.
     */
    public <T> Task<T> failedTask(Exception e) {
        boolean[] zArr = $jacocoInit();
        Task<T> x = Tasks.forException(e);
        zArr[4] = true;
        return x;
    }

    /**
     * An already-successful Task whose result is null; RequestContinuation returns it on success,
     * so callers get no response value from the request itself.
     */
    public <T> Task<T> completedTask() {
        boolean[] zArr = $jacocoInit();
        Task<T> y = Tasks.forResult(null);
        zArr[5] = true;
        return y;
    }

    /**
     * Builds a new client on every call from the Context held by the app-wide ContextProvider;
     * nothing is cached on the wrapper.
     */
    public FusedLocationProviderClient newFusedLocationClient() {
        boolean[] zArr = $jacocoInit();
        ContextProvider contextProvider = AppComponents.getInstance().getContextProvider();
        boolean[] providerProbes = ContextProvider.$jacocoInit();
        Context context = contextProvider.context;
        FusedLocationProviderClient fusedLocationProviderClient = new FusedLocationProviderClient(context);
        providerProbes[32] = true;
        zArr[7] = true;
        return fusedLocationProviderClient;
    }

    public GeofencingClient newGeofencingClient() {
        boolean[] zArr = $jacocoInit();
        ContextProvider contextProvider = AppComponents.getInstance().getContextProvider();
        boolean[] providerProbes = ContextProvider.$jacocoInit();
        Context context = contextProvider.context;
        GeofencingClient geofencingClient = new GeofencingClient(context);
        providerProbes[34] = true;
        zArr[6] = true;
        return geofencingClient;
    }

    /**
     * Fetched from AppComponents on each call rather than stored in the wrapper.
     */
    public AndroidPermissionChecker getPermissionChecker() {
        boolean[] zArr = $jacocoInit();
        AndroidPermissionChecker c = AppComponents.getInstance().getPermissionChecker();
        zArr[9] = true;
        return c;
    }

    /**
     * Combines the live check with the cached flag. A missing permission clears the flag and
     * returns false. A granted permission returns the flag as last set, which stays false until
     * some request with checkPermission true succeeds. Synchronized on this wrapper instance, so
     * it excludes only other synchronized calls on the same object.
     */
    public synchronized boolean isPermissionGranted() {
        boolean[] zArr = $jacocoInit();
        if (getPermissionChecker().hasLocationPermission()) {
            zArr[1] = true;
        } else {
            permissionGranted = false;
            zArr[2] = true;
        }
        boolean z = permissionGranted;
        zArr[3] = true;
        return z;
    }

    public static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            zArr = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(7271839099110834286L, "com/qsl/faar/service/location/sensors/playservices/BaseClientWrapper", 12);
            $jacocoData = zArr;
        }
        return zArr;
    }

    /**
     * Inner class, so each request belongs to one wrapper instance. It can start directly through
     * call() or be chained after another task through then().
     */
    public abstract class ApiRequest<Request, Response> implements Callable, Continuation {

        public static transient boolean[] $jacocoData;

        /**
         * Copied into permissionGranted by RequestContinuation when the request's task succeeds;
         * the no-argument constructor sets it to true.
         */
        public final boolean checkPermission;

        public ApiRequest(boolean z) {
            boolean[] zArr = $jacocoInit();
            this.checkPermission = z;
            zArr[1] = true;
        }

        /**
         * Lets the request run after an earlier task. That task's value is ignored, but if it
         * failed, getResult throws RuntimeExecutionException, which fails the resulting chain
         * without calling performRequest.
         */
        @Override
        public Object then(Task outerTask) {
            boolean[] zArr = $jacocoInit();
            // getResult() runs first, so anything it throws leaves then() before any request starts.
            outerTask.getResult();
            zArr[2] = true;
            Task<Response> startRequest = startRequest();
            zArr[3] = true;
            zArr[25] = true;
            return startRequest;
        }

        /**
         * Starts the request directly and returns the request's Task without waiting on it.
         */
        @Override
        public Object call() {
            boolean[] zArr = $jacocoInit();
            Task<Response> startRequest = startRequest();
            zArr[24] = true;
            return startRequest;
        }

        /**
         * Runs the permission gate, then performRequest, then attaches RequestContinuation. Any
         * failure before a task exists comes back as a failed Task and clears permissionGranted:
         * no permission, a SecurityException, or any other exception thrown by performRequest. The
         * method does not throw for these. The gate runs for every request, whatever
         * checkPermission holds.
         */
        public Task<Response> startRequest() {
            boolean[] zArr = $jacocoInit();
            if (!BaseClientWrapper.this.getPermissionChecker().hasLocationPermission()) {
                zArr[5] = true;
                BaseClientWrapper.getLogger().logError("Client action cancelled - location permission not granted");
                BaseClientWrapper.permissionGranted = false;
                zArr[6] = true;
                Task<Response> failedTask = BaseClientWrapper.this.failedTask(new IllegalStateException("Location permission not granted"));
                zArr[7] = true;
                return failedTask;
            }
            zArr[4] = true;
            Task continuedTask;
            try {
                Task requestTask = this.performRequest();
                zArr[8] = true;
                RequestContinuation requestContinuation = new RequestContinuation(this);
                zArr[19] = true;
                zArr[10] = true;
                // The continuation runs after the request's task; that is where the flag update
                // and failure mapping happen.
                continuedTask = requestTask.continueWithTask(requestContinuation);
            } catch (SecurityException e) {
                // SecurityException must come before the general Exception clause because it is a
                // subclass of it; it is logged as a likely revoked permission.
                zArr[13] = true;
                BaseClientWrapper.getLogger().logError("ACCESS_FINE_LOCATION seems to have been revoked", e);
                BaseClientWrapper.permissionGranted = false;
                zArr[14] = true;
                Task<Response> failedTask = BaseClientWrapper.this.failedTask(e);
                zArr[15] = true;
                return failedTask;
            } catch (Exception e2) {
                // Any other exception from performRequest is logged at detail level and handled
                // the same way.
                zArr[16] = true;
                BaseClientWrapper.getLogger().logDetails("Caught exception while making Geofencing request", e2);
                BaseClientWrapper.permissionGranted = false;
                zArr[17] = true;
                Task<Response> failedTask2 = BaseClientWrapper.this.failedTask(e2);
                zArr[18] = true;
                return failedTask2;
            }
            zArr[11] = true;
            return continuedTask;
        }

        public abstract Task<Response> performRequest();

        /**
         * Unwraps the cause so callers see the underlying error, such as an ApiException from Play
         * services, rather than the task wrapper. If the cause is null or an Error, the
         * RuntimeExecutionException itself is used.
         */
        public Task<Response> handleApiException(RuntimeExecutionException e) {
            Exception e2 = e;
            boolean[] zArr = $jacocoInit();
            BaseClientWrapper wrapper = BaseClientWrapper.this;
            if (e.getCause() instanceof Exception) {
                zArr[20] = true;
                e2 = (Exception) e.getCause();
                zArr[21] = true;
            } else {
                zArr[22] = true;
            }
            Task<Response> failedTask = wrapper.failedTask(e2);
            zArr[23] = true;
            return failedTask;
        }

        public ApiRequest() {
            this(true);
            boolean[] zArr = $jacocoInit();
            zArr[0] = true;
        }

        // Gives the top-level continuation access to the enclosing wrapper.
        BaseClientWrapper getWrapper() {
            return BaseClientWrapper.this;
        }

        public static boolean[] $jacocoInit() {
            boolean[] zArr = $jacocoData;
            if (zArr == null) {
                zArr = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(-8970042938970772526L, "com/qsl/faar/service/location/sensors/playservices/BaseClientWrapper$ApiRequest", 27);
                $jacocoData = zArr;
            }
            return zArr;
        }
    }
}
