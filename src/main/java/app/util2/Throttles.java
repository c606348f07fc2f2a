/*
 * Holds a name-keyed map of Throttle objects, next to a StoreMarker delegate supplied at
 * construction.
 */
package app.util2;

import com.ralrelix.internal.util.Throttle;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.store.StoreMarker;

import java.util.HashMap;
import java.util.Map;

public class Throttles {
	
	public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(Throttles.class);

	/**
	 * A plain HashMap, so concurrent use needs outside locking.
	 */
	public final Map<String, Throttle> throttles = new HashMap<String, Throttle>();
	public final StoreMarker delegate;

	public Throttles(StoreMarker delegate) {
		this.delegate = delegate;
	}
}
