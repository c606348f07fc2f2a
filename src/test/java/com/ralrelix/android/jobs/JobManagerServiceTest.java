/*
 * Drives a PeriodicJob through WakeupListener and JobSchedulerWakeupManager with a clock the test
 * sets by hand. Scheduling an hour-long job leaves a pending JobScheduler job whose service is
 * JobManagerService. Starting that service once the clock reaches the due time runs the job and
 * moves its next time one period later. The wakeup manager and the listener are given the same
 * lock object and the same clock.
 */
package com.ralrelix.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.content.Context;

import app.jobs.JobSchedulerWakeupManager;
import app.jobs.PeriodicJob;
import app.jobs.WakeupListener;
import app.util.PreferencesStore;
import app.util.TimeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class JobManagerServiceTest {

    static final long HOUR = 3600000L;

    static class Clock implements TimeProvider {
        /**
         * A fixed start time that the test advances by hand; volatile so a change made on the test
         * thread is seen by the threads that read it.
         */
        volatile long now = 1000000000000L;

        @Override
        public long getCurrentTimeMillis() {
            return now;
        }

        @Override
        public TimeZone getTimeZone() {
            return TimeZone.getTimeZone("UTC");
        }
    }

    static class HourlyJob extends PeriodicJob {
        /**
         * Counted down by execute, so the test can await proof that the job actually ran.
         */
        final CountDownLatch ran = new CountDownLatch(1);

        HourlyJob(PreferencesStore store, TimeProvider clock) {
            super(store, clock, "HourlyJob", HOUR);
        }

        @Override
        public void execute(AtomicBoolean cancelled) {
            ran.countDown();
        }
    }

    @Test
    public void dueJobRunsWhenTheSystemStartsTheService() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesStore store = new PreferencesStore(context.getSharedPreferences("jobs", Context.MODE_PRIVATE));
        Clock clock = new Clock();
        Object lock = new Object();
        WakeupListener jobManager = new WakeupListener(new JobSchedulerWakeupManager(context, lock, clock), clock, lock);
        HourlyJob job = new HourlyJob(store, clock);
        long scheduledAt = clock.now;

        jobManager.schedule(job);
        // Not due for an hour: the manager asks the JobScheduler to start JobManagerService.
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // Polls up to 100 times at 20 ms, about 2 s, for the pending job to appear before
        // asserting on it.
        for (int i = 0; i < 100 && scheduler.getPendingJob(95305998) == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(scheduler.getPendingJob(95305998));
        assertEquals(JobManagerService.class.getName(), scheduler.getPendingJob(95305998).getService().getClassName());
        // The first run is due one HOUR after the clock's time at scheduling: 1,000,000,000,000 +
        // 3,600,000 = 1,000,003,600,000, and the job must not have run yet.
        assertEquals(scheduledAt + HOUR, job.getNextScheduledTime());
        assertEquals(1, job.ran.getCount());

        // Moves the clock to exactly the due time, then starts the service as the system would,
        // with null job parameters.
        clock.now += HOUR;
        Robolectric.setupService(JobManagerService.class).onStartJob(null);
        assertTrue(job.ran.await(2, TimeUnit.SECONDS));
        // After the run the next time should become now + HOUR; it is polled because the latch
        // only proves execute ran, not that rescheduling finished.
        for (int i = 0; i < 100 && job.getNextScheduledTime() != clock.now + HOUR; i++) {
            Thread.sleep(20);
        }
        assertEquals(clock.now + HOUR, job.getNextScheduledTime());
    }
}
