/*
 * Contract for a place monitor: started and stopped, fed fixes, holding a subscription and place
 * listener.
 */
package app.location2;

import app.location.impl.LocationEventDelegator;

public interface PlaceMonitor {
	public void setPlaceListener(LocationEventDelegator locationEventDelegator);

	public Notification2 getSubscription();

	public void subscribe(Notification2 subscription);

	public void start();

	public void stop();

	public void feedFix(final Fix fix);
}
