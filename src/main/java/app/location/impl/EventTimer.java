package app.location.impl;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.util.TimeProvider;

/**
 * Times the check cycles: start of the current one, how many ran and their total time (ms).
 */
public class EventTimer {
    public static final PrivateLogger LOG = RuntimeUtils.getPrivateLogger(EventTimer.class);
    public final TimeProvider clock;
    public long cycleStart;
    public long cycleCount;
    public long totalCycleTime;

    public EventTimer(TimeProvider clock) {
        this.clock = clock;
    }
}
