/*
 * A recurring job that logs a check and asks the shared ClientStateContext to send the client
 * state. The scheduling itself is left to the Job base class, which receives the name
 * "ClientStateMonitorJob" along with the interval, recurrence and latency values returned here.
 */
package app.clientstate;

import app.jobs.Job;
import app.util.PreferencesStore;
import app.util.TimeProvider;
import app.pickup.RuntimeUtils;
import app.logging.PrivateLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class ClientStateMonitorJob extends Job {

    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(ClientStateMonitorJob.class);

    /**
     * Computed as 8 × 3,600 s × 1,000 ms = 28,800,000 ms and returned unchanged by
     * getIntervalMillis.
     */
    protected static final long DEFAULT_RECURRING_CLIENT_STATE_JOB_INTERVAL = 8L * 3600L * 1000L; // 8 hours in milliseconds

    public ClientStateContext context;

    public ClientStateMonitorJob(
            PreferencesStore preferences,
            TimeProvider timeProvider,
            ClientStateContext context) {

        super(preferences, timeProvider, "ClientStateMonitorJob");
        this.context = context;
    }

    @Override
    public long getIntervalMillis() {
        return DEFAULT_RECURRING_CLIENT_STATE_JOB_INTERVAL;
    }

    @Override
    public boolean isRecurring() {
        return true;
    }

    @Override
    public long getMaxLatency() {
        // 25,200,000 ms is 7 hours, one hour under the 8-hour interval.
        return 25200000L; // 7 hours in milliseconds
    }

    @Override
    public void execute(AtomicBoolean isCancelled) {
        logger.info("Checking client state");
        context.sendClientState();
    }
}
