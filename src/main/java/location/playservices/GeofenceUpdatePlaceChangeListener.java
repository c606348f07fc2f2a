/*
 * When organization places change, rebuilds the geofences around the store's last known fix
 * through the shared GeofencingClientWrapper. It then blocks the calling thread until that task
 * finishes or five seconds pass. Nothing happens when no fix has been stored yet, and failures,
 * interrupts and timeouts from the wait are logged rather than thrown.
 */
package location.playservices;

import app.location.geofence.GeofencingClientWrapper;

import app.location.store.GeofenceStore;

import app.location2.Fix;

import app.logging.PrivateLogger;

import app.organization.PlacesCallback;

import app.pickup.RuntimeUtils;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.Tasks;

import com.qsl.faar.protocol.OrganizationPlace;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/***
 * Updates the geofences from the last known fix whenever the organization
 * places change, waiting at most five seconds for the update to finish.
 *
 */
public class GeofenceUpdatePlaceChangeListener implements PlacesCallback {

    public static final PrivateLogger LOG = RuntimeUtils.getPrivateLogger(GeofenceUpdatePlaceChangeListener.class);
    public GeofenceStore store;

    /***
     * Constructor.
     *
     */ public GeofenceUpdatePlaceChangeListener(
            GeofenceStore store) {
        this.store = store;
    }


    @Override
    public void onPlacesChanged(List<OrganizationPlace> record) {
        Fix fix = store.getLastLocation();
        if (fix != null) {
            // Only the fix is passed to the wrapper, not the changed place list.
            Task<Void> result = GeofencingClientWrapper.getInstance().updateGeofences(fix);
            try {
                // A timeout only ends the wait: the task itself is not cancelled here, and the
                // callback simply returns after logging.
                Tasks.await(result, 5000, TimeUnit.MILLISECONDS);
            } catch (ExecutionException e) {
                LOG.logError(
                        "Failed geofence update upon org place change: {}",
                        e.getCause().getMessage(),
                        e);
            } catch (InterruptedException e) {
                LOG.logError(
                        "Interrupted geofence update upon org place change",
                        e);
                // Restores the interrupt flag, which is cleared when InterruptedException is
                // thrown, so code further up the stack can still see the interruption.
                Thread.currentThread().interrupt();
            } catch (TimeoutException e) {
                LOG.logError(
                        "Timed out on geofence update: {}",
                        e.getMessage(),
                        e);
            }
        }

    }
}
