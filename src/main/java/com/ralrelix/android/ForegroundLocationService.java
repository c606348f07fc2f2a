package com.ralrelix.android;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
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

import c.c.a.b.d.l.l.i0;
import c.c.a.b.d.l.l.j0;
import c.c.a.b.d.l.l.k0;
import c.c.a.b.d.l.l.l0;
import c.c.a.b.d.l.l.m;
import c.c.a.b.d.l.l.m0;
import c.c.a.b.d.l.l.u0;
import c.c.a.b.g.d.x;
import c.c.a.b.h.g_2;
import c.c.a.b.h.n;
import c.c.a.b.h.q;
import c.c.a.b.l.f0;
import c.c.a.b.l.j_2;
import c.c.a.b.l.k;

import com.google.android.gms.location.LocationRequest;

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

    public WeakList<c.c.a.b.h.f_2> listeners;

    public abstract int getNotificationId();

    public abstract Notification createNotification();

    public c.c.a.b.h.a_2 locationClient;

    public c.c.a.b.h.f_2 listener;

    public class ForegroundLocationBinder extends Binder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Bind checks run before startForeground, so the service never enters the foreground
        // without the permissions; returning null leaves the client with no binder.
        if (b.h.c.a_2.a(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            logger.logError("ForegroundLocationService allowed to bind without " +
                    "ACCESS_FINE_LOCATION or FOREGROUND_SERVICE permission");
            return null;
        }
        // The FOREGROUND_SERVICE check applies only from API 28; earlier releases pass on the
        // location permission alone.
        if (Build.VERSION.SDK_INT >= 28
                && b.h.c.a_2.a(this, "android.permission.FOREGROUND_SERVICE") != PackageManager.PERMISSION_GRANTED) {
            /* ACCESS_FINE_LOCATION or FOREGROUND_SERVICE permission must be granted */
            logger.logError("ForegroundLocationService allowed to bind without " +
                    "ACCESS_FINE_LOCATION or FOREGROUND_SERVICE permission");
            return null;
        }
        Notification foregroundNotification = this.createNotification();
        // The three-argument overload with a location service type exists only from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            this.startForeground(this.getNotificationId(), foregroundNotification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            this.startForeground(this.getNotificationId(), foregroundNotification);
        }
        final LocationCallbackForwarder locationCallback = new LocationCallbackForwarder(this);
        // A second bind while listener is set keeps the existing registration and only logs; it
        // still returns a new binder.
        if (this.listener != null) {
            logger.logError("Foreground Location Monitoring has already been started");
        } else {
            this.listener = locationCallback;
            logger.logMessage("Requesting high-frequency location updates");
            c.c.a.b.h.a_2 client = this.locationClient;
            LocationRequest request = createFrequentLocationRequest();
            c.c.a.b.h.f_2 callback = this.listener;
            // The main looper is normally non-null, so the current-thread fallback below runs only
            // if it is missing.
            Looper looper = Looper.getMainLooper();
            Objects.requireNonNull(client);
            x requestWrapper = x.s(null, request);
            if (looper == null) {
                c.c.a.b.c.a_2.l(Looper.myLooper() != null,
                        "Can't create handler inside thread that has not called Looper.prepare()");
                looper = Looper.myLooper();
            }
            String listenerType = c.c.a.b.h.f_2.class.getSimpleName();
            c.c.a.b.c.a_2.j(callback, "Listener must not be null");
            c.c.a.b.c.a_2.j(looper, "Looper must not be null");
            c.c.a.b.c.a_2.j(listenerType, "Listener type must not be null");
            // Register the callback with the location client on the given looper
            c.c.a.b.d.l.l.i_2 holder = new c.c.a.b.d.l.l.i_2<>(looper, callback, listenerType);
            q unregisterCall = new q(client, holder);
            n registerCall = new n(client, unregisterCall, callback, null, requestWrapper, holder);
            m registration = new m<>();
            registration.a = registerCall;
            registration.b = unregisterCall;
            registration.c = holder;
            registration.d = 2436;
            c.c.a.b.c.a_2.c(true, "Must set register function");
            c.c.a.b.c.a_2.c(registration.b != null, "Must set unregister function");
            c.c.a.b.c.a_2.c(registration.c != null, "Must set holder");
            c.c.a.b.d.l.l.i_2.a_2 key = registration.c.c_4;
            c.c.a.b.c.a_2.j(key, "Key must not be null");
            c.c.a.b.d.l.l.i_2 registeredHolder = registration.c;
            int methodKey = registration.d;
            l0 registerMethod = new l0(registration, registeredHolder, null, true, methodKey);
            m0 unregisterMethod = new m0(registration, key);
            k0 cleanup = k0.j;
            c.c.a.b.c.a_2.j(registeredHolder.c_4, "Listener has already been released.");
            c.c.a.b.c.a_2.j(key, "Listener has already been released.");
            c.c.a.b.d.l.l.f_2 manager = client.h;
            Objects.requireNonNull(manager);
            j_2 completion = new j_2<>();
            manager.f(completion, methodKey, client);
            u0 pendingRegistration = new u0(new j0(registerMethod, unregisterMethod, cleanup), completion);
            Handler handler = manager.r_2;
            // The registration is posted as a message to the manager's handler, so this method
            // returns before it completes; success or failure arrives only through the task
            // listeners attached below.
            handler.sendMessage(handler.obtainMessage(8, new i0(pendingRegistration, manager.m.get(), client)));
            f0 task = completion.a;
            HighFrequencyMonitorSuccessListener successListener = HighFrequencyMonitorSuccessListener.instance;
            Objects.requireNonNull(task);
            Executor executor = k.a;
            task.d(executor, successListener);
            task.c(executor, new HighFrequencyMonitorFailureListener(this));
        }
        ForegroundLocationBinder binder = new ForegroundLocationBinder();
        return binder;
    }

    private static LocationRequest createFrequentLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.r = true;
        long interval = TimeUnit.SECONDS.toMillis(1);
        LocationRequest.t(interval);
        locationRequest.k = interval;
        // The interval/6 value (1000 / 6.0 gives 166 ms) is set only when m is false, and l is
        // then overwritten with 1000 ms, so the request always ends with both intervals at one
        // second.
        if (!locationRequest.m) {
            locationRequest.l = (long) (interval / 6.0);
        }
        long fastestInterval = TimeUnit.SECONDS.toMillis(1);
        LocationRequest.t(fastestInterval);
        locationRequest.m = true;
        locationRequest.l = fastestInterval;
        locationRequest.s(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    @Override
    public void onCreate() {
        // Reads the location API descriptor before the client is created
        c.c.a.b.d.l.a_2<c.c.a.b.d.l.a_2.c_2.c_3> api = g_2.a;
        // onBind and onUnbind use locationClient and listeners, so both must exist before any
        // bind.
        this.locationClient = new c.c.a.b.h.a_2(this);
        this.listeners = new WeakList<>();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Synchronizes on the list itself; other code touching listeners must take the same lock.
        synchronized (this.listeners) {
            this.listeners.clear();
        }
        if (this.listener == null) {
            logger.logError("Foreground Location Monitoring already stopped");
        } else {
            logger.logMessage("Stopping Intense Location Monitoring");
            // Removal must pass the same callback object that onBind registered.
            c.c.a.b.l.i_2<Void> removal = this.locationClient.c(this.listener);
            LocationRemovedListener removedListener = LocationRemovedListener.instance;
            f0 removalTask = (f0) removal;
            Executor executor = k.a;
            removalTask.d(executor, removedListener);
            removalTask.c(executor, LocationRemovalFailureListener.instance);
            // Cleared at once rather than when removal finishes, so a later bind can register
            // again even if removal fails.
            this.listener = null;
        }
        // Returning false means onRebind is never called for later clients.
        return false;
    }

    public static WeakList getListeners(ForegroundLocationService service) {
        WeakList weakList = service.listeners;
        return weakList;
    }
}
