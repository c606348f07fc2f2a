/*
 * Timer task that runs its VisitCloser's close pass while holding that closer's lock.
 */
package app.visit;

import java.util.TimerTask;

public class VisitCloserTask extends TimerTask {

  public final VisitCloser outer;

  public VisitCloserTask(VisitCloser outer) {
    super(); this.outer = outer;
  }

  @Override
  public void run() {
    synchronized(this.outer) {
      // Resetting scheduledTime to zero keeps the reschedule inside close from being skipped by
      // scheduleAt's five-second check.
      if (this == this.outer.task) {
        this.outer.task = null;
        this.outer.scheduledTime = 0;
      }
      this.outer.close();
    }
  }

}
