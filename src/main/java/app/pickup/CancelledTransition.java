/*
 * Leaves a cancelled pickup's state unchanged by inheriting the default nextState.
 */
package app.pickup;

public class CancelledTransition extends PickupStateTransition {
}
