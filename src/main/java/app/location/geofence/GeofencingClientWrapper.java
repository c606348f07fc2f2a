/*
 * Keeps the device's Play Services geofences in line with the app's settings, its location
 * permissions, the current position and the set of known places. updateGeofences checks background
 * permission, fine-location permission and the geofencing settings, and falls back to removing
 * every fence whenever one of them refuses. Otherwise it runs a prune of stale request IDs and
 * then an add of new fences, and both are driven by one shared GeofenceRequestBuilder. Every
 * request type extends GeofencingApiRequest, whose failure handling sends Play Services status
 * codes to handleApiError; that method may remove all fences, or reset them by removing them and
 * then restarting fused location updates. A RequestedGeofenceStore of requested IDs is shared by
 * all paths: adds extend it, prunes shrink it and full removal empties it, each under the store's
 * monitor.
 */
package app.location.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.AppComponents;
import app.location2.Fix;
import app.logging.PrivateLogger;
import app.logging.PublicLogger;
import app.pickup.RuntimeUtils;
import app.store.ClientConfig;
import app.store.ConfigStore;
import app.util2.AndroidPermissionChecker;

import app.push.GooglePlayServicesWrapper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import com.ralrelix.internal.protocol.UserLocationGeofenceMode;
import com.ralrelix.protocol.LocationRequestPriority;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.qsl.faar.protocol.BasePlace;
import com.qsl.faar.protocol.GeoCircle;
import com.qsl.faar.protocol.Location;
import com.qsl.faar.protocol.OrganizationPlace;
import com.qsl.faar.service.location.sensors.playservices.GeofenceReceiver;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The boolean probe arrays written throughout record which branches ran and never feed into any
 * result. The geofencing behaviour lives entirely in the surrounding calls, so a maintainer can
 * read past every probe assignment.
 */
public class GeofencingClientWrapper extends BaseClientWrapper {
    /**
     * Null until $jacocoInit first runs, which then caches the probe array here so every later
     * call reuses it.
     */
    public static transient boolean[] $jacocoData = null;
    /**
     * Read by getInstance, which returns it even when it is still null, so callers must cope with
     * a null wrapper.
     */
    public static GeofencingClientWrapper instance;
    public static final PrivateLogger logger2;
    public static final PublicLogger errorLogger;
    /**
     * Filled lazily by getGeofenceStore from AppComponents. Read it through that getter rather
     * than directly, because the field stays null until the getter has run once.
     */
    public RequestedGeofenceStore geofenceStore;
    /**
     * One broadcast PendingIntent targeting GeofenceReceiver. Adds register fences with it, and
     * RemoveGeofencesApiRequest removes by it, so a single removal drops every fence this wrapper
     * ever registered.
     */
    public final PendingIntent pendingIntent;

    static {
        // Both loggers are created once when the class loads. logger2 carries the routine and
        // error messages, while errorLogger carries the tagged messages for the too-many-geofences
        // and too-many-PendingIntents cases in handleApiError.
        boolean[] $jacocoInit = $jacocoInit();
        logger2 = RuntimeUtils.getPrivateLogger(GeofencingClientWrapper.class);
        $jacocoInit[66] = true;
        errorLogger = RuntimeUtils.getPublicLogger(GeofencingClientWrapper.class);
        $jacocoInit[67] = true;
    }

    /**
     * Builds the PendingIntent once, in the constructor, so that every add and remove issued by
     * this instance targets the same intent.
     */
    public GeofencingClientWrapper(Context context) {
        super();
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[8] = true;
        boolean[] receiverProbes = GeofenceReceiver.$jacocoInit();
        Intent intent = new Intent(context, GeofenceReceiver.class);
        receiverProbes[1] = true;
        // FLAG_UPDATE_CURRENT | FLAG_MUTABLE where required, else FLAG_UPDATE_CURRENT
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = 167772160;
            receiverProbes[2] = true;
        } else {
            flags = 134217728;
            receiverProbes[3] = true;
        }
        receiverProbes[4] = true;
        // Android matches PendingIntents by their intent and request code. With this fixed request
        // code, every instance gets the same PendingIntent identity and can remove fences added by
        // an earlier instance.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, -2077066550, intent, flags);
        receiverProbes[5] = true;
        $jacocoInit[52] = true;
        this.pendingIntent = pendingIntent;
        $jacocoInit[9] = true;
    }

    /**
     * Returns true when place geofencing is enabled. Otherwise it returns true only when the user
     * location geofence mode is something other than OFF. Example: place geofencing off and mode
     * OFF gives false; place geofencing off and any other mode gives true; place geofencing on
     * gives true whatever the mode.
     */
    public boolean isGeofencingEnabled() {
        boolean z;
        boolean[] $jacocoInit = $jacocoInit();
        ClientConfig settings = getSettings();
        // OFF is held here as the value to compare against. The settings are read afresh on each
        // call, so a config change takes effect the next time this runs.
        UserLocationGeofenceMode userLocationGeofenceMode = UserLocationGeofenceMode.OFF;
        if (settings.isPlaceGeofencingEnabled()) {
            $jacocoInit[26] = true;
        } else {
            $jacocoInit[27] = true;
            // This is reached only when place geofencing is off, so OFF here means both kinds of
            // geofence are disabled.
            if (getSettings().getUserLocationGeofenceMode() == userLocationGeofenceMode) {
                z = false;
                $jacocoInit[30] = true;
                $jacocoInit[31] = true;
                return z;
            }
            $jacocoInit[28] = true;
        }
        z = true;
        $jacocoInit[29] = true;
        $jacocoInit[31] = true;
        return z;
    }

    /**
     * Only logs when the singleton is unset; it still returns the null field, so callers must
     * null-check the result.
     */
    public static GeofencingClientWrapper getInstance() {
        boolean[] $jacocoInit = $jacocoInit();
        if (instance == null) {
            $jacocoInit[5] = true;
            logger2.logDetails("GeofencingClientWrapper not previously initialized");
            $jacocoInit[6] = true;
        } else {
            $jacocoInit[4] = true;
        }
        GeofencingClientWrapper geofencingClientWrapper = instance;
        $jacocoInit[7] = true;
        return geofencingClientWrapper;
    }

    public static PrivateLogger getLogger2() {
        boolean[] $jacocoInit = $jacocoInit();
        PrivateLogger privateLogger = logger2;
        $jacocoInit[64] = true;
        return privateLogger;
    }

    /**
     * Fetches the client config from AppComponents on every call without caching it.
     * isGeofencingEnabled and updateGeofences therefore always see the current configuration.
     */
    public ClientConfig getSettings() {
        boolean[] $jacocoInit = $jacocoInit();
        ClientConfig clientConfig = AppComponents.getInstance().getClientConfig();
        $jacocoInit[62] = true;
        return clientConfig;
    }

    /**
     * Only delegates to BaseClientWrapper and adds nothing beyond the probe.
     */
    @Override
    public boolean isPermissionGranted() {
        boolean[] $jacocoInit = $jacocoInit();
        boolean isPermissionGranted = super.isPermissionGranted();
        $jacocoInit[63] = true;
        return isPermissionGranted;
    }

    public static boolean[] $jacocoInit() {
        boolean[] data = $jacocoData;
        if (data != null) {
            return data;
        }
        boolean[] probes = Offline.getProbes(8001533073937253381L, "com/qsl/faar/service/location/sensors/playservices/GeofencingClientWrapper", 68);
        $jacocoData = probes;
        return probes;
    }

    /**
     * Starts a removal of every fence registered through pendingIntent. Its continuation empties
     * the store on success. Because RemoveGeofencesApiRequest turns off error routing, a failed
     * removal yields a failed task and never re-enters handleApiError.
     */
    public Task<Void> removeGeofences() {
        boolean[] $jacocoInit = $jacocoInit();
        RemoveGeofencesApiRequest removeGeofencesApiRequest = new RemoveGeofencesApiRequest();
        Task<Void> startRequest = removeGeofencesApiRequest.startRequest();
        $jacocoInit[32] = true;
        return startRequest;
    }

    /**
     * Logs the readable status string, then picks a recovery from the status code. The branch that
     * logs "not available" removes everything. The too-many-geofences and too-many-PendingIntents
     * branches rebuild through resetGeofences. Any other code becomes a failed task. Example: an
     * add fails with 1002, so the PendingIntent message is logged and resetGeofences removes all
     * fences and restarts location updates.
     */
    public Task<Void> handleApiError(int statusCode) {
        boolean[] $jacocoInit = $jacocoInit();
        Object[] args = new Object[1];
        $jacocoInit[35] = true;
        args[0] = GeofenceStatusCodes.getStatusCodeString(statusCode);
        $jacocoInit[36] = true;
        logger2.logError("Geofencing API error: {}", args);
        // The nested tests check 1000, 1001 and 1002 in turn. A code matching none of them falls
        // through to the innermost branch below.
        if (statusCode != 1000) {
            if (statusCode != 1001) {
                if (statusCode != 1002) {
                    // Unknown codes are not retried. Wrapping the code in a Status and an
                    // ApiException keeps the original status code available to whoever consumes
                    // the failed task.
                    logger2.logObject("non-Geofencing API error {} went unhandled.", statusCode);
                    $jacocoInit[43] = true;
                    String statusCodeString = GeofenceStatusCodes.getStatusCodeString(statusCode);
                    Status status = new Status(statusCode, statusCodeString);
                    ApiException apiException = new ApiException(status);
                    $jacocoInit[44] = true;
                    Task<Void> failedTask = failedTask(apiException);
                    $jacocoInit[45] = true;
                    return failedTask;
                }
                errorLogger.logTagged("Too many PendingIntents have been registered with the Geofencing Client.");
                $jacocoInit[40] = true;
                logger2.logMessage("Rebuilding geofencing request after GEOFENCE_TOO_MANY_PENDING_INTENTS");
                $jacocoInit[41] = true;
                // Rebuilds from scratch instead of retrying the same add. Removal empties the
                // store, so the next add requests every place again.
                Task<Void> resetGeofences = resetGeofences();
                $jacocoInit[42] = true;
                return resetGeofences;
            }
            errorLogger.logTagged("Too many Geofences have been registered with the Geofencing Client.");
            $jacocoInit[46] = true;
            ConfigStore configStore = AppComponents.getInstance().getConfigStore();
            $jacocoInit[60] = true;
            // The hint is logged only for a positive reserved count. Zero or a negative count
            // skips it, but the reset below still happens in every case.
            int n = configStore.getRegionsReservedForApp();
            if (n <= 0) {
                $jacocoInit[47] = true;
            } else {
                $jacocoInit[48] = true;
                errorLogger.logTagged("Is the app respecting Regions_Reserved_For_App ({})?", Integer.valueOf(n));
                $jacocoInit[49] = true;
            }
            logger2.logMessage("Rebuilding geofencing request after GEOFENCE_TOO_MANY_GEOFENCES");
            $jacocoInit[50] = true;
            // As in the PendingIntent branch, removal clears both the registered fences and the
            // stored IDs before location updates restart.
            Task<Void> resetGeofences2 = resetGeofences();
            $jacocoInit[51] = true;
            $jacocoInit[39] = true;
            return resetGeofences2;
        }
        logger2.logError("Geofencing not currently available. Network location provider disabled by user.");
        $jacocoInit[37] = true;
        // Geofencing is unavailable here, so nothing is re-added. Fences and stored IDs are only
        // removed, and no location request is started.
        Task<Void> removeGeofences = removeGeofences();
        $jacocoInit[38] = true;
        return removeGeofences;
    }

    /**
     * Copies AppComponents' store the first time and returns that cached reference from then on.
     * If AppComponents has no store yet, the field stays null and the lookup is tried again on the
     * next call.
     */
    public RequestedGeofenceStore getGeofenceStore() {
        boolean[] $jacocoInit = $jacocoInit();
        if (this.geofenceStore == null) {
            $jacocoInit[54] = true;
            AppComponents appComponents = AppComponents.getInstance();
            boolean[] componentsProbes = AppComponents.getProbes();
            RequestedGeofenceStore requestedGeofenceStore = appComponents.requestedGeofenceStore;
            componentsProbes[144] = true;
            this.geofenceStore = requestedGeofenceStore;
            $jacocoInit[55] = true;
        } else {
            $jacocoInit[53] = true;
        }
        RequestedGeofenceStore requestedGeofenceStore2 = this.geofenceStore;
        $jacocoInit[56] = true;
        return requestedGeofenceStore2;
    }

    /**
     * The location request is attached as a continuation of the removal, so it starts only after
     * the removal task has completed. The caller gets the task of the location request.
     */
    public Task<Void> resetGeofences() {
        boolean[] $jacocoInit = $jacocoInit();
        Task<Void> removeGeofences = removeGeofences();
        RequestLocationApiRequest requestLocationApiRequest = new RequestLocationApiRequest();
        $jacocoInit[33] = true;
        Task<Void> result = removeGeofences.continueWithTask(requestLocationApiRequest);
        $jacocoInit[34] = true;
        return result;
    }

    /**
     * Checks run in a fixed order: background permission on API 29 and above, then fine-location
     * permission, then the enabled settings. Each refusal returns removeGeofences, so no fences or
     * stored IDs outlive a revoked permission or a disabled setting. Example: an Android 10 device
     * with fine but not background permission gets a full removal.
     */
    public Task<Void> updateGeofences(Fix fix) {
        boolean[] $jacocoInit = $jacocoInit();
        AndroidPermissionChecker permissionChecker = getPermissionChecker();
        // ACCESS_BACKGROUND_LOCATION exists only from API 29, so older devices skip straight to
        // the fine-location check.
        if (Build.VERSION.SDK_INT < 29) {
            $jacocoInit[10] = true;
        } else {
            $jacocoInit[11] = true;
            boolean[] checkerProbes = AndroidPermissionChecker.$jacocoInit();
            boolean hasBackgroundPermission = permissionChecker.hasPermission("android.permission.ACCESS_BACKGROUND_LOCATION");
            checkerProbes[30] = true;
            if (!hasBackgroundPermission) {
                $jacocoInit[13] = true;
                logger2.logArgs("Background Location permissions denied, can not update geofences");
                $jacocoInit[14] = true;
                Task<Void> removeGeofences = removeGeofences();
                $jacocoInit[15] = true;
                return removeGeofences;
            }
            $jacocoInit[12] = true;
        }
        boolean[] checkerProbes = AndroidPermissionChecker.$jacocoInit();
        boolean hasPermission = permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION");
        checkerProbes[9] = true;
        if (!hasPermission) {
            $jacocoInit[16] = true;
            logger2.logArgs("Fine Location permissions denied, can not update geofences");
            $jacocoInit[17] = true;
            Task<Void> removeGeofences2 = removeGeofences();
            $jacocoInit[18] = true;
            return removeGeofences2;
        }
        if (isGeofencingEnabled()) {
            $jacocoInit[19] = true;
            logger2.logArgs("Requesting Geofencing updates");
            $jacocoInit[20] = true;
            // The store, the location passed in, the mode and the place flag are all read once
            // here. Prune and add then share this one builder, so both steps of a single update
            // see the same snapshot.
            RequestedGeofenceStore store = getGeofenceStore();
            $jacocoInit[57] = true;
            UserLocationGeofenceMode mode = getSettings().getUserLocationGeofenceMode();
            $jacocoInit[58] = true;
            boolean placeGeofencingEnabled = getSettings().isPlaceGeofencingEnabled();
            // Prune writes builder.requestedUuids and add writes builder.request on this object.
            // The two request objects must therefore receive the same instance.
            GeofenceRequestBuilder geofenceRequestBuilder = new GeofenceRequestBuilder(store, fix, mode, placeGeofencingEnabled);
            $jacocoInit[59] = true;
            $jacocoInit[21] = true;
            // Prune runs before add, with add chained after it. Prune removes by ID, and the IDs
            // include tight_geofence and safety_geofence, so removing after adding could drop the
            // freshly added current-location fences.
            Task<Void> pruneTask = new PruneGeofencesApiRequest(geofenceRequestBuilder).startRequest();
            AddGeofencesApiRequest addGeofencesApiRequest = new AddGeofencesApiRequest(geofenceRequestBuilder);
            $jacocoInit[22] = true;
            Task<Void> result = pruneTask.continueWithTask(addGeofencesApiRequest);
            $jacocoInit[23] = true;
            return result;
        }
        logger2.logArgs("Geofencing disabled, cancelling");
        $jacocoInit[24] = true;
        Task<Void> removeGeofences3 = removeGeofences();
        $jacocoInit[25] = true;
        return removeGeofences3;
    }

    /**
     * Builds a GeofencingRequest from the shared builder and registers it with pendingIntent. Once
     * Play Services accepts it, the request IDs are recorded in the store.
     */
    public class AddGeofencesApiRequest extends GeofencingApiRequest {
        public static transient boolean[] $jacocoData;
        /**
         * The builder is shared with the PruneGeofencesApiRequest of the same update. Its request
         * field is set in performRequest and read back in the continuation.
         */
        public final GeofenceRequestBuilder params;

        public static boolean[] $jacocoInit() {
            boolean[] data = $jacocoData;
            if (data != null) {
                return data;
            }
            boolean[] probes = Offline.getProbes(3941047733335828582L, "com/qsl/faar/service/location/sensors/playservices/GeofencingClientWrapper$AddGeofencesApiRequest", 6);
            $jacocoData = probes;
            return probes;
        }

        public AddGeofencesApiRequest(GeofenceRequestBuilder geofenceRequestBuilder) {
            super();
            boolean[] $jacocoInit = $jacocoInit();
            this.params = geofenceRequestBuilder;
            $jacocoInit[0] = true;
        }

        /**
         * Collects fences around the current position according to the mode, then fences for
         * places whose UUID is not yet in the store. A GeofencingRequest is built only when
         * something was marked added. When there is no request, a completed task is returned and
         * the client is never called.
         */
        @Override
        public Task<Void> performRequest() {
            boolean[] $jacocoInit = $jacocoInit();
            GeofenceRequestBuilder builder = this.params;
            boolean[] builderProbes = GeofenceRequestBuilder.$jacocoInit();
            ArrayList<Geofence> geofences = new ArrayList<>();
            builderProbes[5] = true;
            builderProbes[6] = true;
            // The location is dereferenced here, so updateGeofences must receive a non-null
            // location. Its coordinates become the centre of the current-position fences.
            Fix fix = builder.location;
            Location location = new Location();
            builderProbes[54] = true;
            location.setLatitude(fix.getLatitude());
            builderProbes[55] = true;
            location.setLongitude(fix.getLongitude());
            builderProbes[56] = true;
            builderProbes[39] = true;
            // Geofences around the current location, chosen by the user location geofence mode
            boolean added;
            // Ordinal 0 adds the tight fence (radius 50) and the safety fence (radius 2250).
            // Ordinal 1 adds only the tight fence, and ordinal 2 only the safety fence. Ordinal 3
            // logs that user location geofences are disabled and leaves added false. Any other
            // ordinal adds nothing but still reaches the code below that sets added.
            int ordinal = builder.mode.ordinal();
            if (ordinal == 3) {
                added = false;
                GeofenceRequestBuilder.logger.logInfo("user location geofences disabled");
                builderProbes[41] = true;
            } else {
                if (ordinal == 0) {
                    builderProbes[49] = true;
                    // The request IDs here are fixed strings rather than place UUIDs. Play
                    // Services replaces an existing geofence that has the same request ID, so each
                    // update moves these fences instead of piling up copies.
                    Geofence tightGeofence = builder.createGeofence(location, 50, "tight_geofence", false);
                    geofences.add(tightGeofence);
                    builderProbes[42] = true;
                    builderProbes[50] = true;
                    Geofence safetyGeofence = builder.createGeofence(location, 2250, "safety_geofence", false);
                    geofences.add(safetyGeofence);
                    builderProbes[43] = true;
                } else if (ordinal == 1) {
                    builderProbes[49] = true;
                    Geofence tightGeofence = builder.createGeofence(location, 50, "tight_geofence", false);
                    geofences.add(tightGeofence);
                    builderProbes[44] = true;
                } else if (ordinal == 2) {
                    builderProbes[50] = true;
                    Geofence safetyGeofence = builder.createGeofence(location, 2250, "safety_geofence", false);
                    geofences.add(safetyGeofence);
                    builderProbes[45] = true;
                } else {
                    builderProbes[40] = true;
                }
                // Every ordinal except 3 logs the centre and sets added, even when no fence was
                // added for that ordinal.
                builderProbes[46] = true;
                Double latitude = fix.getLatitude();
                Double longitude = fix.getLongitude();
                builderProbes[47] = true;
                GeofenceRequestBuilder.logger.logTwoObjects("updated current location geofences at [{},{}]", latitude, longitude);
                builderProbes[48] = true;
                added = true;
            }
            // Place fences are considered only when place geofencing is enabled. Otherwise the
            // list holds at most the current-position fences.
            if (!builder.enabled) {
                builderProbes[7] = true;
            } else {
                builderProbes[8] = true;
                // Geofences for places that are not yet registered
                builderProbes[29] = true;
                // Walks every known place and skips any UUID already in the store, so a repeated
                // update does not request the same place fence twice.
                Iterator<OrganizationPlace> iterator = builder.placesByUuid.values().iterator();
                builderProbes[30] = true;
                boolean placesAdded = false;
                while (iterator.hasNext()) {
                    BasePlace place = iterator.next();
                    builderProbes[31] = true;
                    RequestedGeofenceStore store = builder.store;
                    String uuid = place.getUuid();
                    boolean[] storeProbes = RequestedGeofenceStore.$jacocoInit();
                    // The store is read here without its monitor, unlike the continuations that
                    // write it.
                    Set<String> uuids = store.getUuids();
                    storeProbes[2] = true;
                    boolean alreadyRequested = uuids.contains(uuid);
                    storeProbes[3] = true;
                    if (alreadyRequested) {
                        builderProbes[32] = true;
                    } else {
                        builderProbes[33] = true;
                        // A place without a geofence circle gets no fence and no stored ID, so it
                        // is checked again on every update.
                        GeoCircle geoFenceCircle = place.getGeoFenceCircle();
                        Geofence geofence;
                        if (geoFenceCircle != null) {
                            builderProbes[51] = true;
                            geofence = builder.createGeofence(geoFenceCircle.getLocation(), geoFenceCircle.getRadius(), place.getUuid(), true);
                            builderProbes[52] = true;
                        } else {
                            builderProbes[53] = true;
                            geofence = null;
                        }
                        if (geofence == null) {
                            builderProbes[34] = true;
                        } else {
                            builderProbes[35] = true;
                            geofences.add(geofence);
                            builderProbes[36] = true;
                            placesAdded = true;
                        }
                    }
                    builderProbes[37] = true;
                }
                builderProbes[38] = true;
                // added is true when either current-position fences or at least one place fence
                // were added. Example: ordinal 3 with two new places that have circles gives added
                // true and a list of two fences.
                added |= placesAdded;
                builderProbes[9] = true;
            }
            GeofencingRequest build;
            try {
                // GeofencingRequest.Builder.build throws IllegalArgumentException for an empty
                // list. That can happen when an ordinal outside 0 to 3 set added and no place
                // fence followed. The catch turns this into a null request.
                if (!added) {
                    builderProbes[10] = true;
                } else {
                    builderProbes[11] = true;
                    builder.request = new GeofencingRequest.Builder().addGeofences(geofences).setInitialTrigger(3).build();
                    builderProbes[12] = true;
                }
                build = builder.request;
                builderProbes[15] = true;
            } catch (IllegalArgumentException e) {
                builderProbes[13] = true;
                GeofenceRequestBuilder.logger.logError("Attempted to build GeofencingRequest without any Geofences", e);
                builderProbes[14] = true;
                build = null;
            }
            // With no request, nothing is sent and the store is left unchanged. The returned task
            // succeeds, so the update ends quietly.
            if (build == null) {
                $jacocoInit[1] = true;
                Task<Void> completedTask = GeofencingClientWrapper.this.completedTask();
                $jacocoInit[2] = true;
                return completedTask;
            }
            // A fresh client is created for each request. Fences are tied to pendingIntent, not to
            // the client object.
            GeofencingClient client = GeofencingClientWrapper.this.newGeofencingClient();
            boolean[] outerProbes = GeofencingClientWrapper.$jacocoInit();
            PendingIntent pendingIntent = GeofencingClientWrapper.this.pendingIntent;
            outerProbes[65] = true;
            Task task = client.addGeofences(build, pendingIntent);
            Continuation continuation = new Continuation() {
                public static transient boolean[] $jacocoData;

                {
                    boolean[] $jacocoInit = $jacocoInit();
                    $jacocoInit[0] = true;
                }

                public static boolean[] $jacocoInit() {
                    boolean[] data = $jacocoData;
                    if (data != null) {
                        return data;
                    }
                    boolean[] probes = Offline.getProbes(-7639899091075661035L, "com/qsl/faar/service/location/sensors/playservices/GeofencingClientWrapper$AddGeofencesApiRequest$1", 5);
                    $jacocoData = probes;
                    return probes;
                }

                @Override
                public Object then(Task task) {
                    boolean[] $jacocoInit = $jacocoInit();
                    GeofencingClientWrapper.getLogger2().logMessage("Requested geofences");
                    $jacocoInit[1] = true;
                    task.getResult();
                    $jacocoInit[2] = true;
                    boolean[] requestProbes = AddGeofencesApiRequest.$jacocoInit();
                    GeofenceRequestBuilder builder = AddGeofencesApiRequest.this.params;
                    requestProbes[5] = true;
                    boolean[] builderProbes = GeofenceRequestBuilder.$jacocoInit();
                    // Remembers the UUIDs of the geofences that were requested
                    ArrayList requested = new ArrayList();
                    // IDs are taken from the request that was actually sent, including the fixed
                    // current-position IDs. The list here only sizes the HashSet; the copy below
                    // is the one iterated.
                    requested.addAll(builder.request.getGeofences());
                    HashSet<String> requestedUuids = new HashSet<>(requested.size());
                    builderProbes[16] = true;
                    ArrayList geofenceList = new ArrayList();
                    geofenceList.addAll(builder.request.getGeofences());
                    Iterator iterator = geofenceList.iterator();
                    builderProbes[17] = true;
                    while (iterator.hasNext()) {
                        Geofence geofence = (Geofence) iterator.next();
                        builderProbes[18] = true;
                        requestedUuids.add(geofence.getRequestId());
                        builderProbes[19] = true;
                    }
                    RequestedGeofenceStore store = builder.store;
                    // Locks the store so that add, prune and remove continuations cannot
                    // interleave their read-modify-save steps on the stored ID set.
                    synchronized (store) {
                        boolean[] storeProbes = RequestedGeofenceStore.$jacocoInit();
                        Set<String> uuids = store.getUuids();
                        storeProbes[4] = true;
                        // addAll returns false when every ID was already present. In that case the
                        // save is skipped.
                        if (!uuids.addAll(requestedUuids)) {
                            storeProbes[5] = true;
                        } else {
                            storeProbes[6] = true;
                            store.saveUuids(uuids);
                            storeProbes[7] = true;
                        }
                        storeProbes[8] = true;
                    }
                    builderProbes[20] = true;
                    $jacocoInit[3] = true;
                    $jacocoInit[4] = true;
                    return null;
                }
            };
            $jacocoInit[3] = true;
            Task<Void> result = task.continueWith(continuation);
            $jacocoInit[4] = true;
            return result;
        }
    }

    /**
     * Removes by request ID every stored UUID that is no longer the key of a known place. It runs
     * before the add of the same update.
     */
    public class PruneGeofencesApiRequest extends GeofencingApiRequest {
        public static transient boolean[] $jacocoData;
        public final GeofenceRequestBuilder params;

        public static boolean[] $jacocoInit() {
            boolean[] data = $jacocoData;
            if (data != null) {
                return data;
            }
            boolean[] probes = Offline.getProbes(-1079506637104417401L, "com/qsl/faar/service/location/sensors/playservices/GeofencingClientWrapper$PruneGeofencesApiRequest", 7);
            $jacocoData = probes;
            return probes;
        }

        public PruneGeofencesApiRequest(GeofenceRequestBuilder geofenceRequestBuilder) {
            super();
            boolean[] $jacocoInit = $jacocoInit();
            this.params = geofenceRequestBuilder;
            $jacocoInit[0] = true;
        }

        @Override
        public Task<Void> performRequest() {
            boolean[] $jacocoInit = $jacocoInit();
            GeofenceRequestBuilder geofenceRequestBuilder = this.params;
            boolean[] builderProbes = GeofenceRequestBuilder.$jacocoInit();
            // The keys are place UUIDs. Any stored ID missing from this map counts as stale.
            Map<String, OrganizationPlace> map = geofenceRequestBuilder.placesByUuid;
            // UUIDs requested earlier that no longer belong to a known place
            ArrayList<String> arrayList = new ArrayList<>();
            builderProbes[21] = true;
            // Example: a store holding {A, B, tight_geofence} with only place A known queues [B,
            // tight_geofence] for removal.
            Iterator<String> it = geofenceRequestBuilder.store.getUuids().iterator();
            builderProbes[22] = true;
            while (it.hasNext()) {
                String str = it.next();
                builderProbes[23] = true;
                if (map.containsKey(str)) {
                    builderProbes[24] = true;
                } else {
                    builderProbes[25] = true;
                    arrayList.add(str);
                    builderProbes[26] = true;
                }
                builderProbes[27] = true;
            }
            builderProbes[28] = true;
            // The list is kept on the builder so the continuation removes from the store exactly
            // the IDs that were sent to Play Services.
            geofenceRequestBuilder.requestedUuids = arrayList;
            builderProbes[3] = true;
            $jacocoInit[1] = true;
            // When nothing is stale, no API call is made, and the chained add starts as soon as
            // this completed task is seen.
            if (arrayList.isEmpty()) {
                $jacocoInit[2] = true;
                Task<Void> completedTask = GeofencingClientWrapper.this.completedTask();
                $jacocoInit[3] = true;
                return completedTask;
            }
            GeofencingClient client = GeofencingClientWrapper.this.newGeofencingClient();
            // This overload removes fences by request ID. Fences registered under other IDs
            // through the same PendingIntent stay in place.
            Task task = client.removeGeofences(arrayList);
            Continuation continuation = new Continuation() {
                public static transient boolean[] $jacocoData;

                {
                    boolean[] $jacocoInit = $jacocoInit();
                    $jacocoInit[0] = true;
                }

                public static boolean[] $jacocoInit() {
                    boolean[] data = $jacocoData;
                    if (data != null) {
                        return data;
                    }
                    boolean[] probes = Offline.getProbes(-8713025516077755005L, "com/qsl/faar/service/location/sensors/playservices/GeofencingClientWrapper$PruneGeofencesApiRequest$1", 4);
                    $jacocoData = probes;
                    return probes;
                }

                @Override
                public Object then(Task task) {
                    boolean[] $jacocoInit = $jacocoInit();
                    // A failed removal is rethrown here, so the store keeps the stale IDs and the
                    // next prune sends them again.
                    task.getResult();
                    $jacocoInit[1] = true;
                    boolean[] requestProbes = PruneGeofencesApiRequest.$jacocoInit();
                    GeofenceRequestBuilder builder = PruneGeofencesApiRequest.this.params;
                    requestProbes[6] = true;
                    boolean[] builderProbes = GeofenceRequestBuilder.$jacocoInit();
                    RequestedGeofenceStore store = builder.store;
                    List<String> removedUuids = builder.requestedUuids;
                    synchronized (store) {
                        boolean[] storeProbes = RequestedGeofenceStore.$jacocoInit();
                        Set<String> uuids = store.getUuids();
                        storeProbes[9] = true;
                        // removeAll returns false when none of the IDs were stored. The save is
                        // then skipped.
                        if (!uuids.removeAll(removedUuids)) {
                            storeProbes[10] = true;
                        } else {
                            storeProbes[11] = true;
                            store.saveUuids(uuids);
                            storeProbes[12] = true;
                        }
                        storeProbes[13] = true;
                    }
                    builderProbes[4] = true;
                    $jacocoInit[2] = true;
                    $jacocoInit[3] = true;
                    return null;
                }
            };
            $jacocoInit[4] = true;
            Task<Void> result = task.continueWith(continuation);
            $jacocoInit[5] = true;
            return result;
        }
    }

    /**
     * Restarts fused location updates with an interval and priority read from the client config. A
     * settings request runs first, and the location updates run after it. resetGeofences chains
     * this after a full removal.
     */
    public class RequestLocationApiRequest extends GeofencingApiRequest {
        public static transient boolean[] $jacocoData;

        public static boolean[] $jacocoInit() {
            boolean[] data = $jacocoData;
            if (data != null) {
                return data;
            }
            boolean[] probes = Offline.getProbes(6178396736175114823L, "com/qsl/faar/service/location/sensors/playservices/GeofencingClientWrapper$RequestLocationApiRequest", 3);
            $jacocoData = probes;
            return probes;
        }

        public RequestLocationApiRequest() {
            super();
            boolean[] $jacocoInit = $jacocoInit();
            $jacocoInit[0] = true;
            $jacocoInit[2] = true;
        }

        @Override
        public Task<Void> performRequest() {
            boolean[] $jacocoInit = $jacocoInit();
            boolean[] outerProbes = GeofencingClientWrapper.$jacocoInit();
            FusedLocationClientWrapper fused = FusedLocationClientWrapper.getInstance();
            outerProbes[61] = true;
            boolean[] fusedProbes = FusedLocationClientWrapper.$jacocoInit();
            fusedProbes[7] = true;
            ClientConfig config = AppComponents.getInstance().getClientConfig();
            fusedProbes[19] = true;
            boolean[] configProbes = ClientConfig.$jacocoInit();
            // Uses the configured update interval, or ClientConfig's default when none is
            // configured.
            long interval = config.valueOrDefault(config.getConfiguration().getAndroidFlpUpdateIntervalMillis(), ClientConfig.DEFAULT_FLP_UPDATE_INTERVAL_MILLIS);
            configProbes[198] = true;
            fusedProbes[8] = true;
            ClientConfig config2 = AppComponents.getInstance().getClientConfig();
            fusedProbes[19] = true;
            configProbes[199] = true;
            LocationRequestPriority priority = config2.getConfiguration().getAndroidLocationRequestPriority();
            LocationRequestPriority defaultPriority = ClientConfig.DEFAULT_LOCATION_REQUEST_PRIORITY;
            // A missing priority falls back to the default before the ordinal switch, so the
            // switch never sees null.
            if (priority == null) {
                configProbes[222] = true;
                priority = defaultPriority;
            } else {
                configProbes[223] = true;
            }
            configProbes[200] = true;
            // Maps the configured priority to the LocationRequest priority value
            int ordinal = priority.ordinal();
            int androidPriority;
            if (ordinal == 0) {
                androidPriority = 100;
                configProbes[242] = true;
            } else if (ordinal == 1) {
                androidPriority = 102;
                configProbes[241] = true;
            } else if (ordinal == 2) {
                androidPriority = 104;
                configProbes[243] = true;
            } else if (ordinal == 3) {
                androidPriority = 105;
                configProbes[244] = true;
            } else {
                androidPriority = 0;
                configProbes[245] = true;
            }
            configProbes[201] = true;
            fusedProbes[9] = true;
            LocationRequest request = new LocationRequest();
            fusedProbes[14] = true;
            request.setPriority(androidPriority);
            fusedProbes[15] = true;
            request.setInterval(interval);
            fusedProbes[16] = true;
            // The fastest interval is always one minute, whatever the update interval.
            long fastestInterval = FusedLocationClientWrapper.ONE_MINUTE_MILLIS;
            request.setFastestInterval(fastestInterval);
            fusedProbes[17] = true;
            fusedProbes[10] = true;
            // The settings request starts at once. The location-updates request is only built here
            // and runs when the settings task completes.
            Task<?> settingsTask = fused.new SettingsApiRequest(request).startRequest();
            FusedLocationClientWrapper.LocationApiRequest updatesRequest = fused.new LocationApiRequest(request);
            fusedProbes[11] = true;
            // Location updates are chained after the settings request.
            Task<Void> result = settingsTask.continueWithTask(updatesRequest);
            fusedProbes[12] = true;
            $jacocoInit[1] = true;
            return result;
        }
    }

    /**
     * Base of the four request types here. It decides what a RuntimeExecutionException from a Play
     * Services task turns into.
     */
    public abstract class GeofencingApiRequest extends BaseClientWrapper.ApiRequest<Void, Void> {
        public static transient boolean[] $jacocoData;
        /**
         * True for the no-argument constructor used by add, prune and location requests.
         * RemoveGeofencesApiRequest passes false.
         */
        public final boolean handleApiErrors;

        public static boolean[] $jacocoInit() {
            boolean[] data = $jacocoData;
            if (data != null) {
                return data;
            }
            boolean[] probes = Offline.getProbes(5137049707048109296L, "com/qsl/faar/service/location/sensors/playservices/GeofencingClientWrapper$GeofencingApiRequest", 12);
            $jacocoData = probes;
            return probes;
        }

        /**
         * Turns on error routing, so API failures from subclasses built this way go to
         * handleApiError.
         */
        public GeofencingApiRequest() {
            super();
            boolean[] $jacocoInit = $jacocoInit();
            this.handleApiErrors = true;
            $jacocoInit[0] = true;
        }

        public GeofencingApiRequest(boolean apiRequestFlag, boolean handleApiErrors) {
            super(apiRequestFlag);
            boolean[] $jacocoInit = $jacocoInit();
            $jacocoInit[1] = true;
            this.handleApiErrors = handleApiErrors;
            $jacocoInit[2] = true;
        }

        @Override
        public Task<Void> handleApiException(RuntimeExecutionException exception) {
            Exception failure = exception;
            boolean[] $jacocoInit = $jacocoInit();
            if (exception.getCause() instanceof ApiException) {
                $jacocoInit[3] = true;
                ApiException apiException = (ApiException) exception.getCause();
                if (this.handleApiErrors) {
                    $jacocoInit[4] = true;
                    Task<Void> handleApiError = GeofencingClientWrapper.this.handleApiError(apiException.getStatusCode());
                    $jacocoInit[5] = true;
                    return handleApiError;
                }
                Task<Void> failedTask = GeofencingClientWrapper.this.failedTask(apiException);
                $jacocoInit[6] = true;
                return failedTask;
            }
            GeofencingClientWrapper.getLogger2().logError("GeofencingRequest failed:", exception);
            // This is the process-wide Play Services check's cache, so one non-API failure here
            // marks Play Services unavailable for every wrapper.
            GooglePlayServicesWrapper.playServicesAvailable = false;
            $jacocoInit[7] = true;
            BaseClientWrapper wrapper = GeofencingClientWrapper.this;
            // The cause may be missing or may be an Error rather than an Exception. In that case
            // the RuntimeExecutionException itself is passed on.
            if (exception.getCause() instanceof Exception) {
                $jacocoInit[8] = true;
                failure = (Exception) exception.getCause();
                $jacocoInit[9] = true;
            } else {
                $jacocoInit[10] = true;
            }
            Task<Void> failedTask2 = wrapper.failedTask(failure);
            $jacocoInit[11] = true;
            return failedTask2;
        }
    }

    /**
     * Removes every fence registered through pendingIntent, then clears the store. super(false,
     * false) turns off error routing, so a failed removal cannot re-enter handleApiError, whose
     * own branches start removals.
     */
    public class RemoveGeofencesApiRequest extends GeofencingApiRequest {
        public static transient boolean[] $jacocoData;

        public static boolean[] $jacocoInit() {
            boolean[] data = $jacocoData;
            if (data != null) {
                return data;
            }
            boolean[] probes = Offline.getProbes(6380609715873637377L, "com/qsl/faar/service/location/sensors/playservices/GeofencingClientWrapper$RemoveGeofencesApiRequest", 5);
            $jacocoData = probes;
            return probes;
        }

        public RemoveGeofencesApiRequest() {
            super(false, false);
            boolean[] $jacocoInit = $jacocoInit();
            $jacocoInit[0] = true;
            $jacocoInit[1] = true;
        }

        @Override
        public Task<Void> performRequest() {
            boolean[] $jacocoInit = $jacocoInit();
            GeofencingClientWrapper.getLogger2().logArgs("Cancelling Geofencing updates");
            $jacocoInit[2] = true;
            GeofencingClient client = GeofencingClientWrapper.this.newGeofencingClient();
            boolean[] outerProbes = GeofencingClientWrapper.$jacocoInit();
            PendingIntent pendingIntent = GeofencingClientWrapper.this.pendingIntent;
            outerProbes[65] = true;
            // Removing by PendingIntent covers the current-position fences and the place fences
            // together, whatever their IDs.
            Task task = client.removeGeofences(pendingIntent);
            Continuation continuation = new Continuation() {
                public static transient boolean[] $jacocoData;

                {
                    boolean[] $jacocoInit = $jacocoInit();
                    $jacocoInit[0] = true;
                }

                public static boolean[] $jacocoInit() {
                    boolean[] data = $jacocoData;
                    if (data != null) {
                        return data;
                    }
                    boolean[] probes = Offline.getProbes(4991815246801773931L, "com/qsl/faar/service/location/sensors/playservices/GeofencingClientWrapper$RemoveGeofencesApiRequest$1", 3);
                    $jacocoData = probes;
                    return probes;
                }

                // A failed removal is rethrown by getResult. Only after a successful removal is
                // the store emptied, so the next add requests every place again.
                @Override
                public Object then(Task task) {
                    boolean[] $jacocoInit = $jacocoInit();
                    task.getResult();
                    RequestedGeofenceStore store = GeofencingClientWrapper.this.getGeofenceStore();
                    synchronized (store) {
                        boolean[] storeProbes = RequestedGeofenceStore.$jacocoInit();
                        store.saveUuids(Collections.emptySet());
                        storeProbes[19] = true;
                    }
                    $jacocoInit[1] = true;
                    $jacocoInit[2] = true;
                    return null;
                }
            };
            $jacocoInit[3] = true;
            Task<Void> result = task.continueWith(continuation);
            $jacocoInit[4] = true;
            return result;
        }
    }
}
