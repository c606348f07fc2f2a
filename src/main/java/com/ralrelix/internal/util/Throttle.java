/*
 * Rate limiter whose call count decays by halving. Each allowed() call first halves the count if a
 * full period has passed since the last halving, then adds one. It refuses the call once the count
 * exceeds allowable, unless the last allowed call is older than maxBlockedInterval. After each
 * decision, and on release(), persist() may save the whole object through the Throttles given to
 * setPersistence, so that must be set before either call.
 */
package com.ralrelix.internal.util;

import app.pickup.RuntimeUtils;
import app.store.ConfigStore2;
import app.store.StoreMarker;
import app.util2.Throttles;
import app.logging.PrivateLogger;

import com.ralrelix.proguard.Keep;

public class Throttle implements Keep {
    /**
     * Longest gap, in milliseconds, between saves while calls keep arriving: any call more than
     * this after the last save triggers one.
     */
    public static final long PERSISTENCE_MAX_INTERVAL = 3600000L;
    /**
     * Batched saves, taken after more than PERSISTENCE_COUNT calls, still wait more than this many
     * milliseconds since the last save.
     */
    public static final long PERSISTENCE_MIN_INTERVAL = 60000L;
    public static final int PERSISTENCE_COUNT = 5;

    private static final PrivateLogger privateLogger = RuntimeUtils.getPrivateLogger(Throttle.class);

    private int allowable;
    /**
     * Held as a double because halving leaves fractions, e.g. 5 becomes 2.5.
     */
    private double count;
    private boolean lastResult;
    private long lastAllow;
    private long lastDivide;
    private int countSincePersisted;
    private String name;
    private Throttles persistence;
    private long period;
    private long lastPersisted;
    /**
     * True when the latest decision differs from the one before, which forces a save in persist().
     */
    private boolean switchedResult;
    private long maxBlockedInterval;

    public Throttle(String name, int allowable, long halflifeMillis, long maxBlockedInterval) {
        this.name = name;
        this.allowable = allowable;
        this.period = halflifeMillis;
        this.maxBlockedInterval = maxBlockedInterval;
        // Both timestamps start now, so the first halving comes one full period later.
        this.lastDivide = this.lastAllow = now();
    }

    /**
     * Leaves every field at its default; lastDivide is zero, so the first divide() halves the
     * count, and setters supply the rest.
     */
    public Throttle() {
    }

    private void divide() {
            // Halves only once per call however many periods have passed, so after three idle
            // periods a count of 8 becomes 4, not 1.
            if (now() > lastDivide + period) {
                count /= 2;
                lastDivide = now();
            }
        }

    private long now() {
        return System.currentTimeMillis();
    }

    private void persist() {
            ++countSincePersisted;
            long persistInterval = now() - lastPersisted;
            // Counting starts with the increment above, so the sixth call since the last save
            // saves if more than a minute has gone by; a change of result or a gap over an hour
            // saves at once.
            if (switchedResult
                    || persistInterval > PERSISTENCE_MAX_INTERVAL
                    || (countSincePersisted > PERSISTENCE_COUNT
                    && persistInterval > PERSISTENCE_MIN_INTERVAL)) {
                Throttles persistence = this.persistence;
                // A throttle missing from the registry under its name is only warned about, yet
                // the timers below still reset, so the next attempt waits for a new trigger.
                if (persistence.throttles.get(getName()) == null) {
                    Throttles.log.warn("Throttle not registered: {}", getName());
                } else {
                    StoreMarker store = persistence.delegate;
                    ((ConfigStore2) store).save(getName(), this);
                }
                lastPersisted = now();
                countSincePersisted = 0;
            }
        }

        public synchronized boolean allowed() {
            divide();
            // Refused calls still add to count, keeping it high under steady pressure. With
            // allowable 3 and count 3.0, the count becomes 4 > 3 and the call is refused, unless
            // nothing was allowed within maxBlockedInterval, in which case it goes through.
            if (++count > allowable && lastAllow > now() - maxBlockedInterval) {
                privateLogger.debug("Throttled: {}", getName());
                // A refusal counts as a switch only if the previous call was allowed.
                switchedResult = lastResult;
                lastResult = false;
                persist();
                return lastResult;
            }
            lastAllow = now();
            switchedResult = !lastResult;
            lastResult = true;
            persist();

            return lastResult;
        }

        public double getCount() {
        return this.count;
    }

    public long getLastAllow() {
        return this.lastAllow;
    }

    public long getLastDivide() {
        return this.lastDivide;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Applies decay and may save, without counting a call or lowering the count.
     */
    public synchronized void release() {
            divide();
            persist();
        }

        public void setAllowable(int allowable) {
        this.allowable = allowable;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public void setLastAllow(long lastAllow) {
        this.lastAllow = lastAllow;
    }

    public void setLastDivide(long lastDivide) {
        this.lastDivide = lastDivide;
    }

    public void setMaxBlockedInterval(long maxBlockedInterval) {
        this.maxBlockedInterval = maxBlockedInterval;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public void setPersistence(Throttles persistence) {
        this.persistence = persistence;
    }
}
