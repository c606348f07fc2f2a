/*
 * Keeps sightings in a concurrent map keyed by string, which starts empty when the compressor is
 * built.
 */
package app.proximity.sighting;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

import com.ralrelix.proximity.core.sighting.Sighting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SightingsCompressor {
	public static final PrivateLogger LOG = RuntimeUtils.getPrivateLogger(SightingsCompressor.class);

	public Map<String, Sighting> sightingsByKey;

	public SightingsCompressor() {
		// ConcurrentHashMap rejects null keys and values, so both must be non-null.
		sightingsByKey = new ConcurrentHashMap<String, Sighting>();
	}
}
