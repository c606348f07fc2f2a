package com.qsl.faar.service.location.sensors.playservices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.context.SupportUtils;
import app.location.geofence.GeofencingClientWrapper;
import app.location2.Fix;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

import com.google.android.gms.location.GeofencingEvent;

/**
 * Receives the geofence transitions of the geofences GeofencingClientWrapper adds. The location
 * that triggered a transition goes to the engine as a fix; an error goes to the wrapper's error
 * handling.
 */
public class GeofenceReceiver extends BroadcastReceiver {
    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(GeofenceReceiver.class);

    /**
     * Probe flags that callers building this receiver's PendingIntent inline set.
     */
    public static transient boolean[] $jacocoData = new boolean[6];

    public static boolean[] $jacocoInit() {
        return $jacocoData;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event.hasError()) {
            SupportUtils.initializeLibraries(context);
            GeofencingClientWrapper.getInstance().handleApiError(event.getErrorCode());
            return;
        }
        logger.logArgs("Geofence transition {}", event.getGeofenceTransition());
        if (event.getTriggeringLocation() != null) {
            FusedLocationReceiver.handleFix(context, new Fix(event.getTriggeringLocation()));
        }
    }
}
