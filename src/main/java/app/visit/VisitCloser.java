package app.visit;

import app.ibeacon.ExpiryRule;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.util.TimeProvider;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Closes expired visits on a timer scheduled from the visit store and expiry rule.
 */
public class VisitCloser implements VisitListener {

  public static final PrivateLogger LOG = RuntimeUtils.getPrivateLogger(VisitStore.class);
  public final VisitStore visitStore;
  public ExpiryRule expiryRule;
  public final String timerName;
  public Timer timer;
  public TimerTask task;
  public long scheduledTime;
  public TimeProvider clock;

  public VisitCloser(TimeProvider clock, VisitStore visitStore, ExpiryRule expiryRule, String timerName) {
    super();
    this.clock = clock;
    this.visitStore = visitStore;
    this.expiryRule = expiryRule;
    this.timerName = timerName;
    // Schedules at construction, so open visits are covered before any callback arrives.
    this.reschedule();
  }

  @Override
  public void onVisitChange() {
    this.reschedule();
  }

  @Override
  public void onVisitEnd() {
    this.reschedule();
  }

  public void close() {
    LOG.logMessage("VisitCloser running");
    try {
      this.visitStore.closeExpiredVisits();
      this.expiryRule.closeExpired();
    } finally {
      // Rescheduling in finally keeps the timer running even when closing throws.
      this.reschedule();
    }
  }

  /**
   * Reschedules the internal timer based on the visit store and expiry rule
   */
  public synchronized void reschedule() {
    long visitReschedule = 0;
    long expiryRuleReschedule = 0;
    // Long.MAX_VALUE means nothing is due; a time is computed only while visits of either kind are open.
    long reschedule = Long.MAX_VALUE;
    if (this.visitStore.hasOpenVisits() || expiryRule.getNextExpiryTime() < Long.MAX_VALUE) {
      visitReschedule = visitStore.getNextCloseTime();
      expiryRuleReschedule = expiryRule.getNextExpiryTime();
      reschedule = Math.min(visitReschedule, expiryRuleReschedule);
    }
    if (reschedule < Long.MAX_VALUE) {
      this.scheduleAt(reschedule);
    }
    else {
      if (this.timer == null) {
        return;
      }
      // A cancelled Timer cannot take new tasks, so it is dropped and recreated on demand.
      this.timer.cancel();
      this.timer = null;
      this.task = null;
      this.scheduledTime = 0;
      LOG.logMessage("VisitCloser canceled");
    }
  }

  public final synchronized void scheduleAt(final long reschedule) {

    // skip rescheduling when the new time is within 5 seconds of the current one
    if (Math.abs(reschedule - this.scheduledTime) <= 5000L) {
      return;
    }

    // get rid of our old task
    if (this.task != null) {
      this.task.cancel();
      this.task = null;
      LOG.logObject("Next VisitClose task at {} cancelled", new Date(this.scheduledTime));
    }

    // schedule our new task
    this.task = new VisitCloserTask(this);
    this.scheduledTime = reschedule;
    if (this.timer == null) {
      // Daemon thread, so a pending close never keeps the JVM alive.
      this.timer = new Timer(this.timerName, true);
    }
    long delay = this.scheduledTime - clock.getCurrentTimeMillis();
    // Timer.schedule rejects negative delays; a time already past fires after 5 ms.
    this.timer.schedule(this.task, Math.max(5L, delay));
    LOG.logObject("VisitCloser scheduled for {}", new Date(this.scheduledTime));
  }

}
