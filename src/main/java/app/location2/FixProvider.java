package app.location2;

/**
 * Interface for classes which provide fixes
 */
public interface FixProvider extends FixListener {
	/**
	 * Add the given listener as a fix listener. Any new fix provided by this
	 * class will be sent to this listener
	 * 
	 * @param listener
	 *            The listener that we want to add to this class
	 */
	public void addListener(FixListener listener);

	/**
	 * @return The last fix
	 */
	public Fix getLastFix();
}
