package app.jobs;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.util.TimeProvider;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The job manager. When woken (by the WakeupManager's alarm, JobManagerService or a job's
 * reschedule) it runs the due jobs on its own thread, then asks the WakeupManager for a wakeup at
 * the earliest next run time.
 */
public class WakeupListener {

    private static final PrivateLogger log = RuntimeUtils.getPrivateLogger(WakeupListener.class);

    private final CopyOnWriteArrayList<Job> jobs = new CopyOnWriteArrayList<Job>();
    private final WakeupManager wakeupManager;
    private final TimeProvider clock;
    private final Object lock;
    private Thread worker;
    private boolean wokenWhileRunning;

    /**
     * lock guards the worker; the one handed to the WakeupManager will do, as its Tickler wakes
     * this manager while holding it.
     */
    public WakeupListener(WakeupManager wakeupManager, TimeProvider clock, Object lock) {
        this.wakeupManager = wakeupManager;
        this.clock = clock;
        this.lock = lock;
        wakeupManager.setListener(this);
    }

    public void schedule(Job... newJobs) {
        for (Job job : newJobs) {
            if (jobs.addIfAbsent(job)) {
                job.attach(this);
            }
        }
        onWakeup();
    }

    public void onWakeup() {
        synchronized (lock) {
            // A wakeup during a pass makes the worker take one more pass.
            if (worker != null) {
                wokenWhileRunning = true;
                return;
            }
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    runDueJobs();
                }
            }, "JobManager");
            worker.start();
        }
    }

    private void runDueJobs() {
        long next;
        String nextJob = null;
        while (true) {
            long now = clock.getCurrentTimeMillis();
            next = Job.NEVER;
            for (Job job : jobs) {
                if (job.getRunTime() <= now) {
                    job.run(new AtomicBoolean());
                }
                long runTime = job.getRunTime();
                if (runTime < next) {
                    next = runTime;
                    nextJob = job.getName();
                }
            }
            synchronized (lock) {
                if (!wokenWhileRunning) {
                    // The alarm is set under the lock, so a worker started after this one sets its
                    // own alarm afterwards and this one's stale time never overwrites it.
                    if (next < Job.NEVER) {
                        wakeupManager.scheduleAlarm(next, nextJob);
                    } else {
                        log.logArgs("No job scheduled");
                        wakeupManager.cancel();
                    }
                    worker = null;
                    break;
                }
                wokenWhileRunning = false;
            }
        }
    }
}
