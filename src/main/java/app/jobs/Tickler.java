/*
 * Keeps at most one pending daemon Timer task and calls a callback when it fires. When requests
 * arrive close together, the earlier one is kept. scheduleTick replaces the pending task and
 * TicklerTask runs it. Both hold the owner's lock while reading and writing the package-visible
 * task and nextTickTime fields.
 */
package app.jobs;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.util.TimeProvider;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Helper class to facilitate wakeup alarm uncertainties in jobscheduler
 *
 */

public class Tickler {

    private static final PrivateLogger log = RuntimeUtils.getPrivateLogger(Tickler.class);

    private final String tag;
    private Timer timer;
    TimerTask task;
    private TickleCallback callback;
    long nextTickTime;
    private TimeProvider clock;
    Object lock;

    public Tickler(TimeProvider clock, Object lock, String tag, TickleCallback callback) {
        this.clock = clock;
        this.lock = lock;
        this.tag = tag;
        this.callback = callback;

    }

    public void scheduleTick(long nextTickTime, String reason) {
        synchronized (lock) {
            // cancel a pending task only if it is more than 5 seconds beyond the scheduled time of the new one
            if ((this.nextTickTime == 0) || (this.nextTickTime - nextTickTime) > 5000) {
                if (task != null) {
                    task.cancel();
                    task = null;
                    log.logTwoObjects("Next Tickler task ({}) at {} cancelled",tag,new Date(this.nextTickTime));
                }

                task = new TicklerTask(this);
                this.nextTickTime = nextTickTime;

                if (timer == null) {
                    // Daemon thread named after the tag, created on the first schedule and reused
                    // afterwards.
                    timer = new Timer(tag, true);
                }

                long timeout = this.nextTickTime - clock.getCurrentTimeMillis();

                // A time that has passed or is about to pass still waits 5 ms.
                timer.schedule(task, Math.max(5L, timeout));
                log.logArgs("Tickler ({}) scheduled at {} for {}",tag,new Date(this.nextTickTime),reason);
            }
        }
    }

    /**
     * Runs on the timer thread and does nothing when no callback is set.
     */
    static void tickle(Tickler tickler) {
        if (tickler.callback != null) {
            log.logObject("Tickling {}",tickler.tag);
            tickler.callback.onTickle();
        }
    }

    public interface TickleCallback {
        void onTickle();
    }
}
