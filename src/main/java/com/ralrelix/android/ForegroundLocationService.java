/*
 * Runs as a bound Android service whose concrete subclass supplies the foreground notification and
 * its id. onCreate must come first, because it builds the fused location client and the weak
 * callback list that later steps use without null checks. On bind, the service checks location
 * permissions, promotes itself to the foreground, and starts one-second high-accuracy updates
 * delivered to a LocationCallbackForwarder built from this service. It then returns a binder whose
 * addListener fills the weak list. On unbind, the service empties that list, removes the update
 * registration and clears the listener field so a later bind can register again.
 */
package com.ralrelix.android;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import app.pickup.RuntimeUtils;
import app.location.HighFrequencyMonitorFailureListener;
import app.location.HighFrequencyMonitorSuccessListener;
import app.location.LocationCallbackForwarder;
import app.location.LocationRemovalFailureListener;
import app.location.LocationRemovedListener;
import app.util.WeakList;
import app.logging.PrivateLogger;
import app.logging.PublicLogger;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * ForegroundLocationService runs in the foreground while bound and requests high-frequency
 * location updates, which are stopped again when the service is unbound.
 * 
 */
public abstract class ForegroundLocationService extends Service {
    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(ForegroundLocationService.class);
    public static final PublicLogger stackLogger = RuntimeUtils.getPublicLogger(ForegroundLocationService.class);

    /**
     * Guarded by synchronizing on the list object itself, both in the binder and in onUnbind.
     */
    public WeakList<LocationCallback> listeners;

    /**
     * Used with createNotification in onBind to call startForeground; a new notification is built
     * on every successful bind.
     */
    public abstract int getNotificationId();

    public abstract Notification createNotification();

    /**
     * Assigned in onCreate, so it is null before that call.
     */
    public FusedLocationProviderClient locationClient;

    /**
     * Non-null only while a registration made by onBind has not yet been removed by onUnbind; it
     * also prevents registering twice.
     */
    public LocationCallback listener;

    /**
     * Handed to clients bound in this process; each listener added gets the service's location
     * updates until the service is unbound.
     */
    public class ForegroundLocationBinder extends Binder {
        /**
         * Locks the same list as onUnbind, so an add cannot interleave with the clear.
         */
        public void addListener(LocationCallback locationListener) {
            synchronized (listeners) {
                listeners.add(locationListener);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null hands the client no binder and skips both the foreground start and the
        // location request.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            logger.logError("ForegroundLocationService allowed to bind without " +
                    "ACCESS_FINE_LOCATION or FOREGROUND_SERVICE permission");
            return null;
        }
        // The FOREGROUND_SERVICE permission is only checked from API 28 on; on older releases the
        // fine-location check alone gates binding.
        if (Build.VERSION.SDK_INT >= 28
                && ContextCompat.checkSelfPermission(this, "android.permission.FOREGROUND_SERVICE") != PackageManager.PERMISSION_GRANTED) {
            /* ACCESS_FINE_LOCATION or FOREGROUND_SERVICE permission must be granted */
            logger.logError("ForegroundLocationService allowed to bind without " +
                    "ACCESS_FINE_LOCATION or FOREGROUND_SERVICE permission");
            return null;
        }
        Notification foregroundNotification = this.createNotification();
        // From API 29 the service is promoted with the location foreground type; earlier releases
        // use the two-argument startForeground.
        if (Build.VERSION.SDK_INT >= 29) {
            this.startForeground(this.getNotificationId(), foregroundNotification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            this.startForeground(this.getNotificationId(), foregroundNotification);
        }
        // Built on every bind, but kept only when no registration is active.
        final LocationCallbackForwarder locationCallback = new LocationCallbackForwarder(this);
        // A repeated bind while updates run logs an error yet still returns a new binder, so that
        // client can join the running updates.
        if (this.listener != null) {
            logger.logError("Foreground Location Monitoring has already been started");
        } else {
            this.listener = locationCallback;
            logger.logMessage("Requesting high-frequency location updates");
            FusedLocationProviderClient client = this.locationClient;
            LocationRequest request = createFrequentLocationRequest();
            LocationCallback callback = this.listener;
            Objects.requireNonNull(client);
            // The callback runs on the main looper. The registration completes later; success or
            // failure arrives only through the task listeners attached below.
            Task<Void> task = client.requestLocationUpdates(request, callback, Looper.getMainLooper());
            // The success listener is one shared instance, while the failure listener is built
            // around this service.
            HighFrequencyMonitorSuccessListener successListener = HighFrequencyMonitorSuccessListener.instance;
            Objects.requireNonNull(task);
            Executor executor = TaskExecutors.MAIN_THREAD;
            task.addOnSuccessListener(executor, successListener);
            task.addOnFailureListener(executor, new HighFrequencyMonitorFailureListener(this));
        }
        ForegroundLocationBinder binder = new ForegroundLocationBinder();
        return binder;
    }

    /**
     * TimeUnit.SECONDS.toMillis(1) yields 1000 ms for each interval, combined with high-accuracy
     * priority.
     */
    private static LocationRequest createFrequentLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        long interval = TimeUnit.SECONDS.toMillis(1);
        locationRequest.setInterval(interval);
        // Both intervals are one second.
        long fastestInterval = TimeUnit.SECONDS.toMillis(1);
        locationRequest.setFastestInterval(fastestInterval);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    @Override
    public void onCreate() {
        // Must precede onBind and onUnbind, which dereference the client and the list.
        this.locationClient = LocationServices.getFusedLocationProviderClient(this);
        this.listeners = new WeakList<>();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The list is emptied before the registration is removed, whether or not one is active.
        synchronized (this.listeners) {
            this.listeners.clear();
        }
        // Null when no registration is active, so the method only logs.
        if (this.listener == null) {
            logger.logError("Foreground Location Monitoring already stopped");
        } else {
            logger.logMessage("Stopping Intense Location Monitoring");
            Task<Void> removal = this.locationClient.removeLocationUpdates(this.listener);
            LocationRemovedListener removedListener = LocationRemovedListener.instance;
            Task<Void> removalTask = removal;
            Executor executor = TaskExecutors.MAIN_THREAD;
            removalTask.addOnSuccessListener(executor, removedListener);
            removalTask.addOnFailureListener(executor, LocationRemovalFailureListener.instance);
            // Cleared at once, without waiting for the removal task, which lets the next bind
            // register anew.
            this.listener = null;
        }
        // Returning false asks the system not to call onRebind when clients bind again.
        return false;
    }

    /**
     * Returns the service's own list object rather than a copy; it is null if onCreate has not
     * run.
     */
    public static WeakList getListeners(ForegroundLocationService service) {
        WeakList weakList = service.listeners;
        return weakList;
    }
}
