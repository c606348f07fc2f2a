/*
 * Fixes the interval at construction and reports the job as recurring, so Job.run schedules each
 * next run interval millis after a finished run, and a new job's first run waits up to that
 * interval.
 */
package app.jobs;

import app.util.PreferencesStore;
import app.util.TimeProvider;

/**
 * A job that runs again every interval.
 */
public abstract class PeriodicJob extends Job {

    private final long interval;

    public PeriodicJob(PreferencesStore prefs, TimeProvider clock, String tag, long interval) {
        super(prefs, clock, tag);
        this.interval = interval;
    }

    @Override
    public long getIntervalMillis() {
        return interval;
    }

    @Override
    public boolean isRecurring() {
        return true;
    }
}
