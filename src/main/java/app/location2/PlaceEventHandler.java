/*
 * Attaches to a budget context, handles place event lists there, and detaches.
 */
package app.location2;

import app.location.params.BudgetContext;

import java.util.List;

public interface PlaceEventHandler {
	public void attach(BudgetContext context);
	public void detach(BudgetContext context);
	public boolean handleEvents(BudgetContext context, List<PlaceEvent> list);
}
