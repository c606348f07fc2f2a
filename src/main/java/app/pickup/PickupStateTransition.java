package app.pickup;

import com.ralrelix.android.Pickup.PickupState;
import com.ralrelix.internal.orders.InternalPickup;

/**
 * Base of all transitions. Subclasses that don't override nextState leave the state unchanged.
 */
public class PickupStateTransition {
    /**
     * <p>By default, simply returns the existing pickup state.</p>
     */
    public PickupState nextState(final InternalPickup existingPickup, final boolean arrivedConfirmed) {
        return existingPickup.getState(); // i.e., no transition by default
    }
}
