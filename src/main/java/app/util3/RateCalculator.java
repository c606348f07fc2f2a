/*
 * Keeps a sliding sum over the last size minutes in per-minute buckets. Both add and total first
 * call advance, which shifts the buckets by the minutes elapsed, so bucket 0 always holds the
 * current minute.
 */
package app.util3;

import app.util.TimeProvider;

public class RateCalculator {
    public final int size;
	/**
	 * buckets[i] holds the amount added i minutes before lastMinute.
	 */
	public double[]  buckets;
    public int lastMinute;
	public final TimeProvider timeProvider;

	public RateCalculator(int size, TimeProvider timeProvider) {
        this.size         = size;
		this.timeProvider = timeProvider;
		buckets           = new double[size];
	}

	public synchronized void add(double value) {
		advance();
		buckets[0] += value;
	}

	public synchronized double total() {
		advance();
		double total = 0.0;
		for (int i = 0; i < size; i++) {
			total += buckets[i];
		}
		return total;
	}

	/**
	 * Shifts the per-minute buckets to the current minute, clearing the
	 * minutes that passed without data (or everything if the clock went back).
	 */
	public final void advance() {
		int currentMinute = (int)(timeProvider.getCurrentTimeMillis()/1000/60);
		int minuteDiff = currentMinute - lastMinute;

		// If the clock went backwards, the bucket ages can no longer be trusted, so every bucket
		// is cleared.
		if (minuteDiff < 0) {
            for (int i = 0; i < size; i++) {
                buckets[i] = 0.0;
            }
		} else if (minuteDiff != 0) {
            // The loop copies from the top down so that no source is overwritten before it is
            // read. For example, with size 5 and two minutes elapsed, buckets 4, 3 and 2 take the
            // old values of 2, 1 and 0, and then buckets 1 and 0 are zeroed. If minuteDiff is at
            // least size, nothing is copied and everything is cleared.
            for (int i = size - 1; i >= minuteDiff; i--) {
                buckets[i] = buckets[i - minuteDiff];
            }
            for (int i = Math.min(minuteDiff - 1, size - 1); i >= 0; i--) {
				buckets[i] = 0.0;
			}
		}

		lastMinute = currentMinute;
	}
}
