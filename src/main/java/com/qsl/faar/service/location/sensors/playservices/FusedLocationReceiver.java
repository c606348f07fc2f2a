package com.qsl.faar.service.location.sensors.playservices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import app.context.SupportUtils;
import app.location.geofence.GeofencingClientWrapper;
import app.location2.Fix;
import app.location2.LocationHub;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.sdk.internal.SdkManager;

import com.google.android.gms.location.LocationResult;

/**
 * Receives the background location updates that FusedLocationClientWrapper requests and hands
 * each fix to the running location engine.
 */
public class FusedLocationReceiver extends BroadcastReceiver {
    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(FusedLocationReceiver.class);

    /**
     * Probe flags that callers building this receiver's PendingIntent inline set.
     */
    public static transient boolean[] $jacocoData = new boolean[6];

    public static boolean[] $jacocoInit() {
        return $jacocoData;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!LocationResult.hasResult(intent)) {
            return;
        }
        Location location = LocationResult.extractResult(intent).getLastLocation();
        if (location != null) {
            handleFix(context, new Fix(location));
        }
    }

    /**
     * The engine's store tells its listeners; an accepted fix becomes place events and moves the
     * geofences to it.
     */
    public static void handleFix(Context context, Fix fix) {
        SupportUtils.initializeLibraries(context);
        LocationHub hub = SdkManager.getInstance().locationProcessor;
        if (hub == null) {
            logger.logError("No location engine for fix {}", fix);
            return;
        }
        Fix accepted = hub.getPlaceStore().filterLocation(fix);
        if (accepted != null) {
            hub.getPlaceMonitor().feedFix(accepted);
            GeofencingClientWrapper.getInstance().updateGeofences(accepted);
        }
    }
}
