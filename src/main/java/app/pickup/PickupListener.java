/*
 * Callbacks for a pickup reaching a pickup place or leaving it; PickupManager's implementation
 * maps them to setPickupArrived with true and false.
 */
package app.pickup;

import android.location.Location;

import com.ralrelix.internal.orders.InternalPickup;
import com.ralrelix.internal.orders.PickupPlace;

public interface PickupListener {
    void onArrived(InternalPickup internalPickup, Location location, PickupPlace pickupPlace);

    void onDeparted(InternalPickup internalPickup, Location location);
}
