/*
 * Runs fused location update requests and location settings checks through the BaseClientWrapper
 * request pipeline; location results arrive by broadcast at FusedLocationReceiver. The constructor
 * builds one PendingIntent aimed at that receiver. LocationApiRequest registers it for updates and
 * CancelRequest removes it, so both work through the same intent. SettingsApiRequest asks
 * SettingsClient whether the device settings meet a LocationRequest. A static instance field holds
 * the wrapper that getInstance hands out.
 */
package app.location.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.AppComponents;
import app.context.ContextProvider;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.qsl.faar.service.location.sensors.playservices.FusedLocationReceiver;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class FusedLocationClientWrapper extends BaseClientWrapper {

    public static transient boolean[] $jacocoData;

    /**
     * Equals 60,000 milliseconds.
     */
    public static final long ONE_MINUTE_MILLIS;

    public static final PrivateLogger fusedLogger;

    static {
        boolean[] zArr = $jacocoInit();
        fusedLogger = RuntimeUtils.getPrivateLogger(FusedLocationClientWrapper.class);
        zArr[23] = true;
        ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1);
        zArr[24] = true;
    }

    /**
     * getInstance returns whatever is stored here, null included; nothing in this class assigns
     * it.
     */
    public static FusedLocationClientWrapper instance;

    /**
     * Final and shared by every request built on this wrapper, so registering and removing updates
     * both refer to the same intent.
     */
    public final PendingIntent pendingIntent;

    public FusedLocationClientWrapper(Context context) {
        super();
        boolean[] zArr = $jacocoInit();
        zArr[5] = true;
        boolean[] receiverProbes = FusedLocationReceiver.$jacocoInit();
        // An explicit intent naming FusedLocationReceiver, so the broadcast is delivered to that
        // receiver class.
        Intent intent = new Intent(context, FusedLocationReceiver.class);
        receiverProbes[1] = true;
        int flags;
        // FLAG_MUTABLE is added only from Android 12 on. The sender cannot fill in extras on an
        // immutable PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
            receiverProbes[2] = true;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
            receiverProbes[3] = true;
        }
        receiverProbes[4] = true;
        // FLAG_UPDATE_CURRENT keeps any existing PendingIntent with the same intent and request
        // code. Building a second wrapper therefore reuses the first one's intent, so registrations
        // made with it stay valid and can still be removed.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 108666251, intent, flags);
        receiverProbes[5] = true;
        zArr[18] = true;
        this.pendingIntent = broadcast;
        zArr[6] = true;
    }

    /**
     * Static method that hides BaseClientWrapper.getLogger. Calls written as
     * FusedLocationClientWrapper.getLogger() log under this class, while the base pipeline keeps
     * using the base logger.
     */
    public static PrivateLogger getLogger() {
        boolean[] zArr = $jacocoInit();
        PrivateLogger privateLogger = fusedLogger;
        zArr[21] = true;
        return privateLogger;
    }

    /**
     * Does not create a wrapper: when none is stored it logs and returns null, so callers must
     * handle null.
     */
    public static FusedLocationClientWrapper getInstance() {
        boolean[] zArr = $jacocoInit();
        if (instance != null) {
            zArr[1] = true;
        } else {
            zArr[2] = true;
            fusedLogger.logDetails("FusedLocationClientWrapper not previously initialized");
            zArr[3] = true;
        }
        FusedLocationClientWrapper fusedLocationClientWrapper = instance;
        zArr[4] = true;
        return fusedLocationClientWrapper;
    }

    /**
     * Only delegates to the base method, which still takes the synchronized lock on this instance.
     */
    @Override
    public boolean isPermissionGranted() {
        boolean[] zArr = $jacocoInit();
        boolean isPermissionGranted = super.isPermissionGranted();
        zArr[20] = true;
        return isPermissionGranted;
    }

    public static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            zArr = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(5596416730391740076L, "com/qsl/faar/service/location/sensors/playservices/FusedLocationClientWrapper", 25);
            $jacocoData = zArr;
        }
        return zArr;
    }

    /**
     * Registers the wrapper's PendingIntent for updates under the given LocationRequest. Its first
     * type argument matches SettingsApiRequest's response type, but performRequest does not read
     * any earlier result.
     */
    public class LocationApiRequest extends ApiRequest<LocationSettingsResponse, Void> {

        public static transient boolean[] $jacocoData;

        public final LocationRequest locationRequest;

        /**
         * There is no explicit super call, so the base default of checkPermission true applies and
         * a successful registration sets permissionGranted.
         */
        public LocationApiRequest(LocationRequest locationRequest) {
            boolean[] zArr = $jacocoData;
            if (zArr == null) {
                zArr = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(1738141622735669852L, "com/qsl/faar/service/location/sensors/playservices/FusedLocationClientWrapper$LocationApiRequest", 4);
                $jacocoData = zArr;
            }
            this.locationRequest = locationRequest;
            zArr[0] = true;
        }

        @Override
        public Task<Void> performRequest() {
            boolean[] zArr = $jacocoData;
            if (zArr == null) {
                zArr = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(1738141622735669852L, "com/qsl/faar/service/location/sensors/playservices/FusedLocationClientWrapper$LocationApiRequest", 4);
                $jacocoData = zArr;
            }
            FusedLocationClientWrapper.getLogger().logArgs("Requesting fused location updates");
            zArr[1] = true;
            // Updates are registered against the PendingIntent. CancelRequest later removes them
            // through a different client instance that uses the same PendingIntent.
            FusedLocationProviderClient newFusedLocationClient = FusedLocationClientWrapper.this.newFusedLocationClient();
            zArr[2] = true;
            LocationRequest locationRequest = this.locationRequest;
            boolean[] wrapperProbes = FusedLocationClientWrapper.$jacocoInit();
            PendingIntent pendingIntent = FusedLocationClientWrapper.this.pendingIntent;
            wrapperProbes[22] = true;
            Task task = newFusedLocationClient.requestLocationUpdates(locationRequest, pendingIntent);
            zArr[3] = true;
            return task;
        }
    }

    /**
     * Also uses checkPermission true, so a successful settings query sets permissionGranted.
     * Failures arrive as RuntimeExecutionException and are unwrapped by handleApiException.
     */
    public class SettingsApiRequest extends ApiRequest<Void, LocationSettingsResponse> {

        public static transient boolean[] $jacocoData;

        public final LocationRequest locationRequest;

        public SettingsApiRequest(LocationRequest locationRequest) {
            boolean[] zArr = $jacocoData;
            if (zArr == null) {
                zArr = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(4360344092551095529L, "com/qsl/faar/service/location/sensors/playservices/FusedLocationClientWrapper$SettingsApiRequest", 9);
                $jacocoData = zArr;
            }
            this.locationRequest = locationRequest;
            zArr[0] = true;
        }

        @Override
        public Task<LocationSettingsResponse> performRequest() {
            boolean[] zArr = $jacocoData;
            if (zArr == null) {
                zArr = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(4360344092551095529L, "com/qsl/faar/service/location/sensors/playservices/FusedLocationClientWrapper$SettingsApiRequest", 9);
                $jacocoData = zArr;
            }
            PrivateLogger privateLogger = FusedLocationClientWrapper.getLogger();
            LocationRequest request = this.locationRequest;
            zArr[1] = true;
            Integer valueOf = Integer.valueOf(request.getPriority());
            zArr[2] = true;
            privateLogger.logObject("Querying SettingsClient for Location capabilities, priority {}", valueOf);
            zArr[3] = true;
            // The settings request is built from a list that holds this request's one
            // LocationRequest.
            ArrayList<LocationRequest> arrayList = new ArrayList<>();
            zArr[4] = true;
            LocationRequest locationRequest = this.locationRequest;
            if (locationRequest != null) {
                arrayList.add(locationRequest);
            }
            zArr[5] = true;
            LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(arrayList).build();
            zArr[6] = true;
            boolean[] wrapperProbes = BaseClientWrapper.$jacocoInit();
            ContextProvider contextProvider = AppComponents.getInstance().getContextProvider();
            boolean[] providerProbes = ContextProvider.$jacocoInit();
            Context context = contextProvider.context;
            // Built directly from the ContextProvider's Context, like the clients made in
            // BaseClientWrapper, and not reused.
            SettingsClient settingsApi = new SettingsClient(context);
            providerProbes[33] = true;
            wrapperProbes[8] = true;
            zArr[7] = true;
            // On success the LocationSettingsResponse is not passed on. RequestContinuation
            // replaces it with a null-result task, so callers learn only whether the check
            // succeeded or failed.
            Task task = settingsApi.checkLocationSettings(locationSettingsRequest);
            zArr[8] = true;
            return task;
        }
    }

    /**
     * Removes updates registered through this wrapper's PendingIntent. Built with checkPermission
     * false, so a successful cancel clears permissionGranted. startRequest still consults the
     * permission checker first, so without location permission removeLocationUpdates is not called
     * and a failed task comes back.
     */
    public class CancelRequest extends ApiRequest<Void, Void> {

        public static transient boolean[] $jacocoData;

        public CancelRequest() {
            super(false);
            boolean[] zArr = $jacocoData;
            if (zArr == null) {
                zArr = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(3402180396345169474L, "com/qsl/faar/service/location/sensors/playservices/FusedLocationClientWrapper$CancelRequest", 5);
                $jacocoData = zArr;
            }
            zArr[0] = true;
            zArr[1] = true;
        }

        @Override
        public Task<Void> performRequest() {
            boolean[] zArr = $jacocoData;
            if (zArr == null) {
                zArr = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(3402180396345169474L, "com/qsl/faar/service/location/sensors/playservices/FusedLocationClientWrapper$CancelRequest", 5);
                $jacocoData = zArr;
            }
            FusedLocationClientWrapper.getLogger().logArgs("Cancelling fused location updates");
            zArr[2] = true;
            FusedLocationProviderClient newFusedLocationClient = FusedLocationClientWrapper.this.newFusedLocationClient();
            zArr[3] = true;
            boolean[] wrapperProbes = FusedLocationClientWrapper.$jacocoInit();
            PendingIntent pendingIntent = FusedLocationClientWrapper.this.pendingIntent;
            wrapperProbes[22] = true;
            Task removeLocationUpdates = newFusedLocationClient.removeLocationUpdates(pendingIntent);
            zArr[4] = true;
            return removeLocationUpdates;
        }
    }
}
