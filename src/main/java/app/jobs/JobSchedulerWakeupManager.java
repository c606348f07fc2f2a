/*
 * Turns wakeup requests into a single periodic JobScheduler job for JobManagerService, identified
 * by a fixed job id. Wakeups sooner than JobScheduler's fifteen-minute minimum are also handled by
 * an in-process Tickler. scheduleAlarm is the entry point: it arms the tickler when needed and
 * reschedules the job unless a pending job already covers the time. The shared lock is passed on
 * to the Tickler.
 */
package app.jobs;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.logging.PrivateLogger;
import app.logging.PublicLogger;
import app.pickup.RuntimeUtils;
import app.util.TimeProvider;

import com.ralrelix.android.jobs.JobManagerService;

import java.util.Date;

// Schedules wakeups of JobManagerService through the JobScheduler

public class JobSchedulerWakeupManager implements WakeupManager, Tickler.TickleCallback {

    private static final PrivateLogger log = RuntimeUtils.getPrivateLogger(JobSchedulerWakeupManager.class);
    private static final PublicLogger warnLog = RuntimeUtils.getPublicLogger(JobSchedulerWakeupManager.class);

    private final Context context;
    private final Object lock;
    private final TimeProvider clock;
    private WakeupListener listener;
    private Tickler tickler;
    /**
     * Absolute time of the last successful schedule; it stays zero until the first success, so the
     * skip check in scheduleAlarm cannot pass before then.
     */
    private long lastScheduledTime = 0;

    public JobSchedulerWakeupManager(Context ctx, Object lock, TimeProvider clock) {
        this.context = ctx;
        this.lock = lock;
        this.clock = clock;

        if (!hasBootPermission(ctx)) {
            warnLog.logTagged("RECEIVE_BOOT_COMPLETED permission not granted.  Location functionality may be impacted after next boot.");
        }

    }

    @Override
    public void setListener(WakeupListener listener) {
        this.listener = listener;
        // Also stored on JobManagerService's static field, so a job run reaches the same listener.
        JobManagerService.listener = listener;
    }

    @Override
    public void release() {
    }

    @Override
    public void onTick() {

    }

    @Override
    public void onTickle() {
        // Runs on the tickler's timer thread while holding the shared lock; setListener must have
        // been called before any tick fires.
        listener.onWakeup();
    }

    @Override
    public void scheduleAlarm(long nextTime, String tag) {
        JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        long now = clock.getCurrentTimeMillis();

        // JobScheduler enforces minimum scheduleInterval & flexTime (15 minutes)
        long interval = Math.max(900000L, nextTime - now);
        // For example, a nextTime five minutes away still yields a fifteen-minute interval, while
        // a nextTime thirty minutes away keeps thirty.
        long alarmTime = now + interval;

        // The same fixed id is used by buildJobInfo and cancel, so only one such job exists.
        JobInfo pj = js.getPendingJob(95305998);

        // The clock is read again here; later wakeups are left to the job alone.
        if (nextTime < clock.getCurrentTimeMillis() + 900000L) {
            // Add a tickler for wakeups closer than the minimum job interval
            if (tickler == null) {
                tickler = new Tickler(clock, lock, "JobTickler", this);
            }
            tickler.scheduleTick(nextTime, tag);

        }
        else {
            log.logWarning("Alarm Time in distant future {} - skipping alarm",new Date(nextTime));
        }

        // Skips when a job is pending, the last scheduled time is still ahead, and the new time is
        // no earlier: with the last time at now+20 min, a new time of now+25 min is skipped but
        // now+15 min reschedules.
        if ((pj != null) &&
                (lastScheduledTime > now) &&
                // defend against excessive rescheduling between 15mins from now or the minimum
                ((lastScheduledTime >= now - 900000L) &&
                 (alarmTime >= lastScheduledTime))) {
            log.logWarning("Skipping {} reschedule @ {} for {}",JobManagerService.class.getSimpleName(),new Date(alarmTime),tag);
            return;
        }

        JobInfo ji = buildJobInfo(context, interval);

        int result = js.schedule(ji);
        
        if (result == JobScheduler.RESULT_SUCCESS) {
            log.logArgs("{} scheduled @ {} for {}",JobManagerService.class.getSimpleName(),new Date(alarmTime),tag);
            // Only recorded on success, so a failed schedule does not suppress the next attempt.
            lastScheduledTime = alarmTime;
        }
        else {
            log.logArgs("{} schedule @ {} failed {} for {}",JobManagerService.class.getSimpleName(),new Date(alarmTime),result,tag);
        }
    }

    @Override
    public void cancel() {
        JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Only the job is cancelled; a pending tickler task still fires.
        js.cancel(95305998);
        log.logObject("{} un-scheduled",JobManagerService.class.getSimpleName());
    }

    private static JobInfo buildJobInfo(Context ctx, long interval) {
        JobInfo.Builder ji = new JobInfo.Builder(95305998, new ComponentName(ctx, JobManagerService.class));
        ji.setPeriodic(interval);

        // set Persisted
        if (hasBootPermission(ctx)) {
            // JobInfo.Builder rejects persisted jobs unless the app holds RECEIVE_BOOT_COMPLETED,
            // hence the check.
            ji.setPersisted(true);
        }

        return ji.build();
    }

    private static boolean hasBootPermission(Context ctx) {
        return (ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECEIVE_BOOT_COMPLETED) == PackageManager.PERMISSION_GRANTED);
    }
}
