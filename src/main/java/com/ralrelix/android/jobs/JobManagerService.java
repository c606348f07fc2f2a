package com.ralrelix.android.jobs;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.jobs.WakeupListener;

/**
 * The JobScheduler job that JobSchedulerWakeupManager schedules: when the system starts it, the
 * job manager runs the due jobs on its own thread.
 */
public class JobManagerService extends JobService {

    /**
     * The job manager, handed over by JobSchedulerWakeupManager.setListener; the system starts
     * this service without a reference to it.
     */
    public static volatile WakeupListener listener;

    @Override
    public boolean onStartJob(JobParameters params) {
        WakeupListener jobManager = listener;
        if (jobManager != null) {
            jobManager.onWakeup();
        }
        // The periodic job comes again by itself; the run goes on on the job manager's thread.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
