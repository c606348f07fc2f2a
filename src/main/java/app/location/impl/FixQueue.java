/*
 * The worker loop first drains the queued fixes into the PlaceMonitor. Then, under this object's
 * lock, it either goes back for newly queued fixes, sleeps until nextCycle, or starts a cycle when
 * one is requested or due. A cycle clears the request and the scale, runs monitor.start then stop
 * unless the device idles, and sets nextCycle from the budget interval times the scale.
 * requestCycle, processFixes and scaleCycleInterval wake the worker through the same lock, while
 * the fixes list has its own lock.
 */
package app.location.impl;

import android.app.Activity;

import app.ContextMonitor;
import app.activity.ActivityListener;
import app.activity.ActivityProcessor;
import app.android.services.AndroidSystemServices;
import app.location.params.BudgetContext;
import app.location2.Fix;
import app.location2.PlaceMonitor;
import app.location2.PollTask;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.util.TimeProvider;
import location.sensors.FixReceiver;
import location.sensors.LocationSensor;
import location.sensors.impl.PassiveFixSensor;

import java.util.ArrayList;
import java.util.List;

/**
 * The software engine's worker. Its thread (started and stopped by LocationMonitorManager) feeds
 * the queued passive fixes to the place monitor and runs a check cycle every budget interval
 * (scaled by the handlers), at once when a cycle is requested, and not while the device idles.
 */
public class FixQueue implements PollTask, FixReceiver, ActivityListener {
    public static final PrivateLogger LOG = RuntimeUtils.getPrivateLogger(FixQueue.class);

    public final String name = "FixQueue";
    public final List<Fix> fixes = new ArrayList<Fix>();
    public final PlaceMonitor monitor;
    public final ContextMonitor contextMonitor;
    public final TimeProvider clock;
    public final BudgetContext budget;
    /**
     * The worker leaves its loop at the next check made while this is set.
     */
    public volatile boolean stopped = true;
    public Thread thread;
    public boolean cycleRequested;
    /**
     * Starts at 0, so the first pass of a worker runs a cycle at once.
     */
    public long nextCycle;
    public double scale = 1.0d;

    public FixQueue(PlaceMonitor monitor, LocationSensor sensor, ActivityProcessor activityProcessor, ContextMonitor contextMonitor,
                    TimeProvider clock, BudgetContext budget, AndroidSystemServices systemServices) {
        this.monitor = monitor;
        this.contextMonitor = contextMonitor;
        this.clock = clock;
        this.budget = budget;
        ((PassiveFixSensor) sensor).receiver = this;
        activityProcessor.subscribe(this);
    }

    /**
     * Wakes the worker to take the queued fixes.
     */
    public synchronized void processFixes() {
        notifyAll();
    }

    public synchronized void requestCycle() {
        cycleRequested = true;
        notifyAll();
    }

    /**
     * Called by the handlers while a cycle attaches; the largest factor sets the next interval.
     */
    public synchronized void scaleCycleInterval(double factor) {
        scale = Math.max(scale, factor);
    }

    @Override
    public void onActivityChanged(Activity activity, boolean screenOn) {
        if (screenOn) {
            requestCycle();
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                List<Fix> batch;
                synchronized (fixes) {
                    // Copying and clearing under the list's lock keeps monitor.feedFix outside
                    // that lock.
                    batch = new ArrayList<Fix>(fixes);
                    fixes.clear();
                }
                for (Fix fix : batch) {
                    monitor.feedFix(fix);
                }
                synchronized (this) {
                    if (stopped) {
                        // The stop check comes after the drain, so fixes queued before the stop
                        // are still fed.
                        break;
                    }
                    boolean queued;
                    synchronized (fixes) {
                        queued = !fixes.isEmpty();
                    }
                    long wait = nextCycle - clock.getCurrentTimeMillis();
                    // Example: with no fixes queued, no request and nextCycle 5000 ms ahead, the
                    // worker waits up to 5000 ms for a notify and then re-checks everything. If
                    // fixes are queued, it skips the wait and drains them first.
                    if (queued || (!cycleRequested && wait > 0)) {
                        if (!queued) {
                            // wait is positive here, which matters because wait(0) would block
                            // with no timeout.
                            wait(wait);
                        }
                        continue;
                    }
                    cycleRequested = false;
                    // Resetting before the cycle means only factors set during this cycle shape
                    // the next interval.
                    scale = 1.0d;
                }
                // An idle device skips the cycle but still advances nextCycle, so the next try
                // comes a full interval later.
                if (!contextMonitor.isDeviceIdle()) {
                    monitor.start();
                    monitor.stop();
                }
                synchronized (this) {
                    // Example: a budget interval of 300 with scale 2.0 gives now + 600000 ms; the
                    // cast drops any fraction.
                    nextCycle = clock.getCurrentTimeMillis() + (long) (budget.getInterval() * 1000L * scale);
                }
            }
        } catch (InterruptedException e) {
            // An interrupt, for instance during the wait, ends the worker.
            LOG.logArgs("{} interrupted", name);
        } catch (RuntimeException e) {
            // A runtime failure in a cycle also ends the worker; it is logged, not rethrown.
            LOG.logError("{} failed", name, e);
        } finally {
            synchronized (this) {
                // Clearing thread and notifying lets any thread waiting on this object see that
                // the worker has ended.
                thread = null;
                notifyAll();
            }
            LOG.info("STOPPED: {}", name);
        }
    }
}
