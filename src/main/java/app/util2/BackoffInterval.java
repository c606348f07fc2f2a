package app.util2;

import java.util.Random;

/**
 * Produces growing retry delays with jitter. Each call returns a random value drawn from the
 * current step, then multiplies the step by the multiplier, capped at the maximum.
 */
public class BackoffInterval {

    public final long minimumInterval;
    public final long maximumInterval;
    public final float multiplier;
    public long currentInterval;

    public Random random;

    public BackoffInterval(long minimumInterval, long maximumInterval, float multiplier) {
        this.minimumInterval = minimumInterval;
        this.maximumInterval = maximumInterval;
        this.multiplier = multiplier;
        this.currentInterval = minimumInterval;
        this.random = new Random();
    }

    /**
     * Example with min 1000, max 10000 and multiplier 2: minFactor is 0.5. The first call draws
     * from [500, 1000), which the floor raises to 1000, and the step becomes 2000. Later calls
     * draw from [1000, 2000) and then [2000, 4000). The step caps at 10000 once 8000 times 2
     * exceeds the maximum.
     */
    public long nextInterval() {

        // we will pick the jitter interval value from the random
        // range of [minFactor, 1) * currentInterval
        float minFactor = 1.0f / multiplier;
        long interval = Math.max(
                (long) (currentInterval * (minFactor + (1.0f - minFactor) * random.nextFloat())),
                minimumInterval);

        // The growth is computed after the returned value is drawn, so the first call never
        // exceeds the minimum interval.
        long nextInterval = (long) (currentInterval * multiplier);
        currentInterval = Math.min(nextInterval, maximumInterval);

        return interval;
    }
}
