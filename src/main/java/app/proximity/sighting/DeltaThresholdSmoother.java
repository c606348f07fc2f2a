package app.proximity.sighting;

import app.store.ClientConfig;
import app.util.TimeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Smoothen the signal, with relatively light filtering
 * 
 * <p>
 * Our objective is to keep the average and change of the signal in reasonable bounds. Also we want the difference
 * between consecutive values to not be more than 5db. Repetitive big changes are not filtered by this filter.<br/>
 * We do this by averaging the signals received over a very short, and therefore reasonable, time period.
 * </p>
 */
public class DeltaThresholdSmoother {
	/**
	 * Readings arrive scaled by 1000, so 5000 is a step of 5 after the final division by 1000.
	 */
	private static final int DELTA_THRESHOLD = 5000;

	public int outlierCount;
	public List<SignalWithTime> signals;
	public Integer lastRawValue;

	public List<Integer> smoothedValues;
	public ClientConfig config;
	public TimeProvider clock;

	public DeltaThresholdSmoother(final TimeProvider clock, final ClientConfig config) {
		this.clock = clock;
		this.config = config;
		this.outlierCount = 0;
		this.signals = new ArrayList<SignalWithTime>();
		this.smoothedValues = new ArrayList<Integer>();
	}

	public final Integer smooth(final int rssi, long receivedTime) {
		if (signals.size() > 0) {
			final SignalWithTime last = signals.get(signals.size() - 1);
			// A gap of 2000 ms or more since the last stored reading clears all state, so the new
			// reading starts a fresh window.
			if (clock.getCurrentTimeMillis() - last.timestamp >= 2000) {
				reset();
			} else {
				// Both lists drop their oldest entry before the add, which keeps them at most the
				// configured window size.
				if (signals.size() >= config.getSmoothingWindowSize()) {
					signals.remove(0);
				}

				if (smoothedValues.size() >= config.getSmoothingWindowSize()) {
					smoothedValues.remove(0);
				}
			}
		}

		SignalWithTime signal = new SignalWithTime(rssi, receivedTime);

		signals.add(signal);

		if (signals.size() == 1) {
			smoothedValues.add(rssi);
			lastRawValue = rssi;
			// The first reading is returned unchanged. Integer division truncates toward zero, so
			// -67500 gives -67.
			return rssi / 1000;
		}

		// A step under the threshold is accepted and ends any outlier streak.
		if (Math.abs(lastRawValue - rssi) < DELTA_THRESHOLD) {
			smoothedValues.add(rssi);
			lastRawValue = rssi;
			outlierCount = 0;
		} else {
			++outlierCount;

			// The third outlier in a row is taken as a real level change. The most recent entries
			// are overwritten with raw readings so the average follows it. For example, with 5
			// signals the indexes 1 to 4 are overwritten.
			if (outlierCount >= 3) {
				outlierCount = 0;
				lastRawValue = rssi;
				smoothedValues.add(rssi);
				int oldestIdx = signals.size() - 1 - 3;

				if (oldestIdx < 0) {
					oldestIdx = 0;
				}

				for (int i = oldestIdx; i <= signals.size() - 1; ++i) {
					smoothedValues.set(i, signals.get(i).rssi);
				}

			} else {
				// An outlier before the streak is complete repeats the last accepted value, so it
				// does not move the average.
				smoothedValues.add(lastRawValue);
			}
		}

		int sum = 0;
		for (Integer signal2 : smoothedValues) {
			sum += signal2;
		}
		// The integer average is taken first and then scaled. For example, -201000 / 3 / 1000 =
		// -67.
		return sum / smoothedValues.size() / 1000;
	}

	private void reset() {
		lastRawValue = null;
		smoothedValues.clear();
		signals.clear();
		outlierCount = 0;
	}

	public class SignalWithTime {
		public int rssi;
		public long timestamp;

		public SignalWithTime(int rssi, long timestamp) {
			this.rssi = rssi;
			this.timestamp = timestamp;
		}
	}
}
