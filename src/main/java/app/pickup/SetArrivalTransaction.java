/*
 * Applies one arrival or departure to a stored pickup inside a repository transaction supplied by
 * PickupManager.runTransaction. It validates the UUID, loads the pickup, asks the manager's state
 * processor for the next state and either logs a conflict or persists the new state and starts the
 * on-the-way service. The boolean result tells runTransaction whether to close or roll back.
 */
package app.pickup;

import app.store.Repository;

import com.ralrelix.android.Pickup;
import com.ralrelix.internal.orders.InternalPickup;

import java.io.IOException;

/**
 * A transaction that updates whether a pickup has arrived.
 */
public final class SetArrivalTransaction implements PickupManager.Transaction {
    public final boolean arrived;
    public final PickupManager manager;
    public final String pickupUuid;

    public SetArrivalTransaction(PickupManager manager, String pickupUuid, boolean arrived) {
        this.manager = manager;
        this.pickupUuid = pickupUuid;
        this.arrived = arrived;
    }

    public final boolean execute(Repository.Transaction transaction) throws IOException {
        boolean[] $jacocoInit = PickupManager.$jacocoInit();
        // Built on every call though only used when the state would not change.
        ArrivalConflictLogger arrivalConflictLogger = new ArrivalConflictLogger(this.arrived);
        // Null and whitespace-only UUIDs both fall through to the NullPointerException at the end;
        // for example "  " trims to empty and is rejected there.
        if (this.pickupUuid != null) {
            if (!this.pickupUuid.trim().isEmpty()) {
                InternalPickup internalPickup = (InternalPickup) this.manager.pickupStore.find(this.pickupUuid);
                if (internalPickup == null) {
                    $jacocoInit[52] = true;
                    IllegalArgumentException illegalArgumentException = new IllegalArgumentException("No pickup found with id: " + this.pickupUuid);
                    $jacocoInit[53] = true;
                    throw illegalArgumentException;
                }
                $jacocoInit[54] = true;
                $jacocoInit[22] = true;
                Pickup.PickupState nextState = this.manager.stateManager.nextState(internalPickup, this.arrived);
                $jacocoInit[91] = true;
                $jacocoInit[23] = true;
                boolean changed;
                // Equal states mean the update changes nothing, for example marking arrived a
                // pickup the processor already places in that state; returning false makes
                // runTransaction roll back.
                if (nextState == internalPickup.getState()) {
                    $jacocoInit[24] = true;
                    arrivalConflictLogger.accept(internalPickup, nextState);
                    changed = false;
                    $jacocoInit[25] = true;
                } else {
                    // The state is changed on the loaded pickup, then that pickup is persisted in
                    // the caller's transaction before the service is started.
                    internalPickup.setAndEnqueueState(nextState);
                    $jacocoInit[26] = true;
                    this.manager.pickupStore.persist(transaction, internalPickup);
                    $jacocoInit[27] = true;
                    this.manager.startOnTheWayService(internalPickup);
                    $jacocoInit[28] = true;
                    changed = true;
                }
                $jacocoInit[87] = true;
                return changed;
            }
            $jacocoInit[50] = true;
        } else {
            $jacocoInit[49] = true;
        }
        NullPointerException nullPointerException = new NullPointerException("Pickup UUID may not be null or empty");
        $jacocoInit[51] = true;
        throw nullPointerException;
    }
}
