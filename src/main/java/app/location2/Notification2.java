/*
 * Marker type with no members, used for place monitor subscriptions.
 */
package app.location2;

public interface Notification2 {
}
