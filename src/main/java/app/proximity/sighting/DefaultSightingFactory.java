/*
 * Supplies one lazily created, shared SightingFactory implementation through a synchronized
 * accessor; the class itself holds only a logger.
 */
package app.proximity.sighting;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

public class DefaultSightingFactory implements SightingFactory {
	public static final PrivateLogger LOG = RuntimeUtils.createPrivateLogger(DefaultSightingFactory.class.getSimpleName());

	public static DefaultSightingFactory instance;

	public synchronized static DefaultSightingFactory getInstance() {
		// The first call creates the instance, and later calls return that same object.
		if (instance == null) {
			instance = new DefaultSightingFactory();
		}
		return instance;
	}
}
