package com.ralrelix.android;

import android.content.Context;

import androidx.work.WorkManager;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

import com.ralrelix.internal.orders.InternalPickup;
import com.ralrelix.internal.orders.PickupSyncWorker;

/**
 * Hands a changed pickup on: state changes the server has not seen yet are queued as a sync job;
 * an error is logged.
 */
public final class OnTheWayService {
    public static transient boolean[] $jacocoData = new boolean[2];
    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(OnTheWayService.class);

    public static boolean[] $jacocoInit() {
        return $jacocoData;
    }

    public static void start(Context context, InternalPickup pickup, String errorMessage) {
        if (errorMessage != null) {
            log.logError("Pickup {}: {}", pickup == null ? null : pickup.getPickupUuid(), errorMessage);
        } else if (!pickup.isServerInSync()) {
            WorkManager.getInstance(context).enqueue(PickupSyncWorker.buildRequest(pickup.getPickupUuid()));
        }
    }

    public static void startWithError(Context context, InternalPickup pickup, String errorMessage) {
        start(context, pickup, errorMessage);
    }
}
