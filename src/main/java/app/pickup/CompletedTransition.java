/*
 * Leaves a completed pickup's state unchanged by inheriting the default nextState.
 */
package app.pickup;

public class CompletedTransition extends PickupStateTransition {
}
