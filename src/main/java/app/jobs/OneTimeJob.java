/*
 * Base for jobs with no minimum delay and a maximum latency of half of Long.MAX_VALUE, which in
 * effect means no limit.
 */
package app.jobs;

import app.util.PreferencesStore;
import app.util.TimeProvider;

public abstract class OneTimeJob extends Job {


    public OneTimeJob(PreferencesStore prefs, TimeProvider clock, String tag) {
        super(prefs, clock, tag);
    }

    @Override
    public long getMaxLatency() {
        return Long.MAX_VALUE >> 1;
    }

    @Override
    public long getMinLatency() {
        return 0;
    }
}
