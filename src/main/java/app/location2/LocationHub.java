package app.location2;

import app.lifecycle.Startable;

import app.location.store.GeofenceStore;

/**
 * Interface for the location module
 */
public interface LocationHub extends Startable {

	/**
	 * Returns an instance of FixProvider for the current
	 * location implementation..
	 * 
	 * @return An instance of FixProvider
	 */
	public FixProvider getFixProvider();

	/**
	 * @return An instance of the current geofence store manager for
	 *         the current location implementation
	 */
	public GeofenceStore getPlaceStore();

	
	/**
	 * 
	 * @return an instance of the current place monitor instance for the 
	 * current location implementation
	 */
	public PlaceMonitor getPlaceMonitor();
}
