package app.jobs;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.util.PreferencesStore;
import app.util.TimeProvider;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A unit of background work that the job manager (WakeupListener) runs once it is due. Its next
 * run time and its count of failed runs are kept in the PreferencesStore under its name, so a
 * schedule outlives the process.
 */
public abstract class Job {

    private static final PrivateLogger log = RuntimeUtils.getPrivateLogger(Job.class);

    /**
     * "Not scheduled": half of Long.MAX_VALUE, so adding a time in millis cannot overflow.
     */
    public static final long NEVER = Long.MAX_VALUE / 2;

    // A failed run is retried after 1 minute, doubling per further failure up to 1 hour.
    private static final long RETRY_DELAY = 60000L;
    private static final long MAX_RETRY_DELAY = 3600000L;

    public final PreferencesStore preferences;
    public final TimeProvider timeProvider;
    private final String tag;
    private WakeupListener listener;

    public Job(PreferencesStore preferences, TimeProvider timeProvider, String tag) {
        this.preferences = preferences;
        this.timeProvider = timeProvider;
        this.tag = tag;
    }

    /**
     * Does the job's work on the job manager's thread. An exception, such as a failed
     * JobCallback, counts as a failed run, which is retried.
     */
    public abstract void execute(AtomicBoolean cancelled);

    public String getName() {
        return tag;
    }

    /**
     * A due job that cannot run is passed over until its next time, as if it had run.
     */
    public boolean canRun() {
        return true;
    }

    /**
     * A recurring job runs again getIntervalMillis() after each run; any other job waits for
     * reschedule().
     */
    public boolean isRecurring() {
        return false;
    }

    public long getIntervalMillis() {
        return 0;
    }

    public boolean isNetworkRequired() {
        return false;
    }

    /**
     * The least time from reschedule() to the run.
     */
    public long getMinLatency() {
        return 10000L;
    }

    /**
     * The longest a newly scheduled job waits for its first run.
     */
    public long getMaxLatency() {
        return getIntervalMillis();
    }

    /**
     * The time from reschedule() to the run.
     */
    public long getDelay() {
        return getMinLatency();
    }

    public long getNextScheduledTime() {
        return getStoredRunTime(NEVER);
    }

    public int getRetryCount() {
        return preferences.getInt(getName() + "_retries", 0);
    }

    public long getNow() {
        return timeProvider.getCurrentTimeMillis();
    }

    /**
     * Makes the job due after getDelay() and wakes the job manager to run it.
     */
    public void reschedule() {
        long next = getNow() + getDelay();
        if (getRetryCount() > 0) {
            next = Math.max(next, getStoredRunTime(0L));
        }
        setNextRunTime(next);
        WakeupListener manager = listener;
        if (manager != null) {
            manager.onWakeup();
        }
    }

    /**
     * Called by the job manager when the job joins it. A job seen for the first time becomes due
     * after getMaxLatency(); a stored time from an earlier process stands.
     */
    void attach(WakeupListener manager) {
        listener = manager;
        if (getStoredRunTime(0L) == 0L) {
            setNextRunTime(getNow() + getMaxLatency());
        }
    }

    /**
     * When the job runs next. After a failed run a job waits out its retry delay even when its
     * own schedule calls it due sooner.
     */
    long getRunTime() {
        long next = getNextScheduledTime();
        if (getRetryCount() > 0) {
            next = Math.max(next, getStoredRunTime(0L));
        }
        return next;
    }

    /**
     * Runs the job and stores when it runs next.
     */
    void run(AtomicBoolean cancelled) {
        if (canRun()) {
            try {
                log.logArgs("Running {}", getName());
                execute(cancelled);
            } catch (RuntimeException e) {
                int retries = getRetryCount() + 1;
                preferences.putInt(getName() + "_retries", retries);
                long delay = Math.min(RETRY_DELAY << Math.min(retries - 1, 6), MAX_RETRY_DELAY);
                setNextRunTime(getNow() + delay);
                log.logWarning("{} failed ({}), retry {} in {} ms", getName(), e.getMessage(), retries, delay);
                return;
            }
        }
        preferences.putInt(getName() + "_retries", 0);
        setNextRunTime(isRecurring() ? getNow() + getIntervalMillis() : NEVER);
    }

    private long getStoredRunTime(long defaultTime) {
        return preferences.getLong(getName() + "_next_run", defaultTime);
    }

    private void setNextRunTime(long time) {
        preferences.putLong(getName() + "_next_run", time);
    }
}
