package app.location2;

/**
 * Interface for a listener to be notified when a new fix arrives
 */
public interface FixListener {
	/**
	 * Method to be called whenever a new fix arrives
	 */
	public void onFix(Fix fix);
}
