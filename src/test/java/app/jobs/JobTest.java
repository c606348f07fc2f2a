/*
 * Checks that a Job whose run fails schedules its next run after a growing backoff, and that
 * reschedule does not pull that run forward. FailingJob fails on every run through a JobCallback
 * and reports itself due immediately whenever a retry is pending.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.util.PreferencesStore;
import app.util.SystemTimeProvider;

import jobs.JobCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class JobTest {

    /**
     * Like PushTokenJob: due at once while a retry is pending.
     */
    static class FailingJob extends Job {
        int runs;

        FailingJob(PreferencesStore store) {
            super(store, new SystemTimeProvider(), "FailingJob");
        }

        @Override
        public void execute(AtomicBoolean cancelled) {
            runs++;
            // The callback is failed with 500 before await is called, so each run ends as a
            // failure.
            JobCallback<Object> callback = new JobCallback<>();
            callback.onFailure(500, "server error");
            callback.await();
        }

        @Override
        public long getNextScheduledTime() {
            // While a retry is pending the job asks to run now; otherwise it never asks to run.
            return getRetryCount() > 0 ? getNow() : NEVER;
        }
    }

    @Test
    public void failedRunIsRetriedAfterBackoffNotAtOnce() {
        PreferencesStore store = new PreferencesStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("jobs", Context.MODE_PRIVATE));
        FailingJob job = new FailingJob(store);
        long before = job.getNow();

        job.run(new AtomicBoolean());
        job.run(new AtomicBoolean());

        assertEquals(2, job.getRetryCount());
        // 1 minute after the first failure, 2 after the second
        long runTime = job.getRunTime();
        long now = job.getNow();
        // The second failure happened between before and now, so its two-minute backoff puts
        // runTime between before + 120000 and now + 120000.
        assertTrue(runTime >= before + 120000L && runTime <= now + 120000L);
        // asking for a run during the backoff keeps it
        job.reschedule();
        assertEquals(runTime, job.getRunTime());
    }
}
