package app.proximity.sighting;

import app.store.ClientConfig;
import app.util.TimeProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Uses delta-threshold algorithm
 * 
 * <p>
 * The concept is primarily to smoothen out the signals depending on their sources
 * </p>
 */
public class KeyedSightingSmoother {
	public TimeProvider clock;
	public ClientConfig config;
	public Map<String, DeltaThresholdSmoother> smoothersByKey;

	public KeyedSightingSmoother(TimeProvider clock, ClientConfig config) {
		this.clock = clock;
		this.config = config;
		smoothersByKey = new HashMap<String, DeltaThresholdSmoother>();
	}

	/**
	 * Each key gets its own smoother, created on first use, so sources never share a window.
	 */
	public Integer smooth(final int rssi, final String trackerKey) {
		DeltaThresholdSmoother smoother;
		synchronized (smoothersByKey) {
			smoother = smoothersByKey.get(trackerKey);
			if (smoother == null) {
				smoother = new DeltaThresholdSmoother(clock, config);
				smoothersByKey.put(trackerKey, smoother);
			}
		}
		// The lock on the per-key smoother serializes readings for the same key.
		synchronized (smoother) {
			// readings of -25 and above are not smoothed; the last accepted value is returned
			if (rssi * 1000 >= -25 * 1000) {
				// Returns null when no reading has been accepted for this key yet.
				return smoother.lastRawValue == null ? null : smoother.lastRawValue / 1000;
			} else {
				// The reading is scaled by 1000 to match the smoother's threshold. It is
				// timestamped with the current clock time.
				return smoother.smooth(rssi * 1000, smoother.clock.getCurrentTimeMillis());
			}
		}
	}
}
