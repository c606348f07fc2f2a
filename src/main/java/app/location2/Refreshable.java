package app.location2;

/**
 * Interface for a class which needs to perform a function periodically
 */
public interface Refreshable {
	/**
	 * The function which needs to be performed by this class
	 */
	public void refresh();
}
