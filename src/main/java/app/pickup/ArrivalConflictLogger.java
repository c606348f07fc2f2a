/*
 * Logs, through PickupManager's public trace logger, that a pickup's arrival flag could not be
 * applied because the pickup is already in the computed state; SetArrivalTransaction builds one
 * per execution and calls it only when the state would not change.
 */
package app.pickup;

import com.ralrelix.android.Pickup;
import com.ralrelix.internal.orders.InternalPickup;

import java.util.function.BiConsumer;

public final class ArrivalConflictLogger implements BiConsumer<InternalPickup, Pickup.PickupState> {
    public final boolean arrived;

    public ArrivalConflictLogger(boolean arrived) {
        this.arrived = arrived;
    }

    @Override
    public void accept(InternalPickup pickup, Pickup.PickupState state) {
        boolean[] $jacocoInit = PickupManager.$jacocoInit();
        Object[] args = new Object[3];
        $jacocoInit[88] = true;
        args[0] = pickup.getPickupUuid();
        args[1] = Boolean.valueOf(this.arrived);
        args[2] = state;
        $jacocoInit[89] = true;
        PickupManager.trace.logTagged("Can not set pickup {} arrived({}) -- it is already {}", args);
        $jacocoInit[90] = true;
    }
}
