/*
 * Runs one blocking acquisition at a time. acquireFix first alerts the sources, such as a wifi
 * scan, then registers with the dispatcher and waits on this object. Meanwhile, onPassiveFix
 * receives fixes, keeps the most accurate one in best, and wakes the waiter. The best field is
 * read and written only while holding this object's lock.
 */
package app.location.sensors.impl;

import android.location.LocationManager;

import app.location.distance.AndroidDistanceCalculator;
import app.location.impl.SensorEventSource;
import app.location.impl.SensorPolicy;
import app.location.params.BudgetContext;
import app.location.settings.SensorSettings;
import app.location2.Fix;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.util.TimeProvider;
import app.util3.RateCalculator;
import location.sensors.LocationSensor;
import location.sensors.impl.SensorEventDispatcher;

import java.util.List;

/**
 * Acquires an active fix from the providers the policy allows: it listens until a fix of
 * GOOD_ACCURACY metres or better arrives or the budget's timeout passes, and charges the seconds
 * the GPS ran to the shared rate calculator.
 */
public class LocationSensorHub implements LocationSensor {
    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(LocationSensorHub.class);
    public static final float GOOD_ACCURACY = 100f;

    public final SensorEventDispatcher dispatcher;
    public final SensorPolicy policy;
    public final TimeProvider clock;
    public final List<SensorEventSource> sources;
    public final RateCalculator gpsRate;
    public final BudgetContext budget;
    public Fix best;

    public LocationSensorHub(SensorEventDispatcher dispatcher, AndroidDistanceCalculator distanceCalculator, SensorPolicy policy,
                             TimeProvider clock, List<SensorEventSource> sources, RateCalculator gpsRate,
                             SensorSettings settings, BudgetContext budget) {
        this.dispatcher = dispatcher;
        this.policy = policy;
        this.clock = clock;
        this.sources = sources;
        this.gpsRate = gpsRate;
        this.budget = budget;
    }

    /**
     * Blocks the calling thread for at most the budget's timeout; null when no fix arrived.
     */
    public Fix acquireFix() {
        List<String> providers = policy.getProviders();
        if (providers.isEmpty()) {
            return null;
        }
        for (SensorEventSource source : sources) {
            source.onFixRequested();
        }
        long start = clock.getCurrentTimeMillis();
        // The timeout is in seconds; the default of 30 gives a deadline 30000 ms after start.
        long deadline = start + budget.getTimeout() * 1000L;
        Fix fix;
        synchronized (this) {
            // Clearing best stops a fix left over from an earlier acquisition from ending this
            // wait.
            best = null;
            // Registering while holding the lock means any callback blocks in onPassiveFix until
            // wait releases it, so no fix is lost before waiting starts.
            dispatcher.registerSensor(0L, this, providers);
            try {
                long now = start;
                // A fix of 150 m keeps the wait going, while one of 80 m ends it. Because the loop
                // checks now < deadline first, wait always gets a positive argument and never
                // wait(0), which would block with no limit.
                while ((best == null || best.getAccuracy() > GOOD_ACCURACY) && now < deadline) {
                    wait(deadline - now);
                    // wait can return early, on notifyAll or spuriously, so the remaining time is
                    // recomputed from the clock.
                    now = clock.getCurrentTimeMillis();
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag; whatever best holds so far is still returned.
                Thread.currentThread().interrupt();
            } finally {
                // Stops updates on every exit path, including an interrupt.
                dispatcher.stopUpdates();
            }
            fix = best;
        }
        // The full elapsed time is charged to GPS even when network also ran, for example 12.5
        // seconds after a 12500 ms wait.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            gpsRate.add((clock.getCurrentTimeMillis() - start) / 1000.0d);
        }
        logger.logArgs("Acquired fix: {}", fix);
        return fix;
    }

    @Override
    public synchronized boolean onPassiveFix(Fix fix) {
        // Using <= lets a newer fix of equal accuracy replace the older one.
        if (best == null || fix.getAccuracy() <= best.getAccuracy()) {
            best = fix;
        }
        // Wakes acquireFix so it re-checks the loop condition, even when this fix was not kept.
        notifyAll();
        return true;
    }
}
