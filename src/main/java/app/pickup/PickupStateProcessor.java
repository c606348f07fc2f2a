/*
 * Picks a pickup's next state from its current state and an arrival-confirmed flag. A static map,
 * filled once when the class loads, holds one transition object per state. nextState looks up the
 * entry for the pickup's current state and delegates to it. The flag toggles between ON_THE_WAY
 * and ARRIVED, and separately between AWAITING and ARRIVAL_CONFIRMED. OPEN, COMPLETED and
 * CANCELLED keep their state.
 */
package app.pickup;

import com.ralrelix.android.Pickup.PickupState;
import com.ralrelix.internal.orders.InternalPickup;

import java.util.HashMap;
import java.util.Map;

public class PickupStateProcessor extends PickupStateTransition {
    /**
     * Shared by every instance; a state with no entry makes get return null, so nextState would
     * then throw NullPointerException.
     */
    public static final Map<PickupState, PickupStateTransition> transitions =
            new HashMap<PickupState, PickupStateTransition>();

    static {
        transitions.put(PickupState.OPEN, new OpenTransition());
        transitions.put(PickupState.ON_THE_WAY, new OnTheWayTransition());
        transitions.put(PickupState.ARRIVED, new ArrivedTransition());
        transitions.put(PickupState.AWAITING, new AwaitingTransition());
        transitions.put(PickupState.ARRIVAL_CONFIRMED, new ArrivalConfirmedTransition());
        transitions.put(PickupState.COMPLETED, new CompletedTransition());
        transitions.put(PickupState.CANCELLED, new CancelledTransition());
    }

    @Override
    public PickupState nextState(final InternalPickup existingPickup, final boolean arrivedConfirmed) {

        final PickupStateTransition nextStateTransition = transitions.get(existingPickup.getState());

        return nextStateTransition.nextState(existingPickup, arrivedConfirmed);
    }

    /**
     * Inherits the default, which returns the pickup's current state unchanged; OpenTransition
     * relies on that as is.
     */
    public static class BaseTransition extends PickupStateTransition {
    }

    public static class OpenTransition extends BaseTransition {
    }

    public static class ArrivedTransition extends BaseTransition {
        @Override
        public PickupState nextState(final InternalPickup existingPickup, final boolean arrivedConfirmed) {

            // Example: an ARRIVED pickup whose arrival is not confirmed drops back to ON_THE_WAY.
            if (arrivedConfirmed) {
                return PickupState.ARRIVED;
            } else {
                return PickupState.ON_THE_WAY;
            }
        }
    }

    public static class OnTheWayTransition extends BaseTransition {
        @Override
        public PickupState nextState(final InternalPickup existingPickup, final boolean arrivedConfirmed) {

            if (arrivedConfirmed) {
                return PickupState.ARRIVED;
            }

            return PickupState.ON_THE_WAY;
        }
    }

    public static class AwaitingTransition extends BaseTransition {
        @Override
        public PickupState nextState(final InternalPickup existingPickup, final boolean arrivedConfirmed) {

            if (arrivedConfirmed) {
                return PickupState.ARRIVAL_CONFIRMED;
            }

            return PickupState.AWAITING;
        }
    }

    public static class ArrivalConfirmedTransition extends BaseTransition {
        @Override
        public PickupState nextState(final InternalPickup existingPickup, final boolean arrivedConfirmed) {

            // Losing confirmation moves back to AWAITING, the reverse of how AwaitingTransition
            // advances on confirmation.
            if (!arrivedConfirmed) {
                return PickupState.AWAITING;
            }

            return PickupState.ARRIVAL_CONFIRMED;
        }
    }
}
