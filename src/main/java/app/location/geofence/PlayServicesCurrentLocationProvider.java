/*
 * Supplies the device's last known location from the fused location client and passes accepted
 * fixes to registered listeners. getLastLocation first waits for a location-availability task.
 * Only if that reports a location does it wait for the last-location task, so a call can block for
 * up to about two seconds. filterLocation lets through only fixes with accuracy under 10000 and
 * hands them to the same listener fan-out. Both paths call notifyListeners, which holds this
 * object's lock while it calls each listener.
 */
package app.location.geofence;

import android.location.Location;

import app.AppComponents;
import app.location2.Fix;
import app.location2.FixListener;
import app.location.store.GeofenceStore;
import app.logging.PrivateLogger;
import app.logging.PublicLogger;
import app.pickup.RuntimeUtils;
import app.push.GooglePlayServicesWrapper;
import app.util.WeakList;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Gives a current location and notifies listeners.
 */
public class PlayServicesCurrentLocationProvider extends WeakList<FixListener> implements GeofenceStore {
    public static final PrivateLogger LOG = RuntimeUtils.getPrivateLogger(PlayServicesCurrentLocationProvider.class);
    public static final PublicLogger errorLog = RuntimeUtils.getPublicLogger(PlayServicesCurrentLocationProvider.class);

    public PlayServicesCurrentLocationProvider() {
    }

    @Override
    public void registerListener(FixListener listener) {
        add(listener);
    }

    @Override
    public Fix filterLocation(Fix loc) {
        if (loc == null) return null;

        // Example: an accuracy of 25 is passed on, while 10000 or more returns null and no
        // listener hears of it.
        if (loc.getAccuracy() < 10000) {
            notifyListeners(loc);
        } else {
            return null;
        }

        return loc;
    }

    @Override
    public Fix getLastLocation() {
        Fix fix = null;

        GooglePlayServicesWrapper playServices = AppComponents.getInstance().getPlayServicesWrapper();

        // A new client is built on every call from the Play Services wrapper's context.
        FusedLocationProviderClient client = new FusedLocationProviderClient(playServices.context);

        Task task = client.getLocationAvailability();

        LocationTaskRunner<LocationAvailability> availabilityRunner =
                new LocationTaskRunner<LocationAvailability>(task);

        // The result is null on timeout, failure or interruption, and that case skips the
        // last-location request.
        LocationAvailability locationAvailability = availabilityRunner.awaitResult();

        // The last-location task runs only when the availability result is present and says a
        // location is available.
        if (locationAvailability == null || !locationAvailability.isLocationAvailable()) {
            // location is not present or is out-of-date
        } else {
            task = client.getLastLocation();

            LocationTaskRunner<Location> lastLocationRunner =
                    new LocationTaskRunner<Location>(task);
            Location lastLoc = lastLocationRunner.awaitResult();
            if (lastLoc != null) {
                fix = new Fix(lastLoc);
            }
        }

        if (fix != null) {
            notifyListeners(fix);
        } else {
            LOG.logArgs("Last location is not present or is out-of-date");
        }

        return fix;
    }

    public final void notifyListeners(Fix loc) {
        synchronized (this) {
            // Each listener runs in its own try, so one that throws is logged and the rest are
            // still notified.
            for (FixListener listener: (Iterable<FixListener>) this) {
                try {
                    listener.onFix(loc);
                } catch (Exception e) {
                    errorLog.logDetails("Listener failed {}", listener, e);
                }
            }
        }
    }

    /**
     * Turns a task into a blocking wait through a one-shot latch that onComplete() releases.
     */
    public class LocationTaskRunner<T> implements OnCompleteListener<T> {
        public Task<T> task;
        public CountDownLatch latch;

        /**
         * The latch is created before the listener is registered, so onComplete always has a latch
         * to count down.
         */
        public LocationTaskRunner(Task<T> task) {
            this.task = task;
            this.latch = new CountDownLatch(1);
            this.task.addOnCompleteListener(this);
        }

        @Override
        public void onComplete(Task<T> completedTask) {
            latch.countDown();
        }

        public T awaitResult() {
            // A task that is already complete skips the wait entirely.
            if (!task.isComplete()) {
                try {
                    // Waits at most 1000 ms. An interrupt is logged and the thread's interrupt
                    // status is restored, and the checks below run either way.
                    latch.await(1000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    LOG.logArgs("await for locationAvailability task was interrupted");
                    Thread.currentThread().interrupt();
                }
            }
            // A timed-out wait falls through to here. A task that is still incomplete or has
            // failed gives null, and only a successful task returns its result.
            if (!task.isComplete()) return null;
            if (task.isSuccessful()) return task.getResult();
            return null;
        }
    }
}
