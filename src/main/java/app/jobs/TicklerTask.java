/*
 * Timer task that clears its Tickler's pending state, but only if it is still the current task,
 * then invokes the callback while holding the shared lock.
 */
package app.jobs;

import java.util.TimerTask;

class TicklerTask extends TimerTask {

    private final Tickler tickler;

    public TicklerTask(Tickler tickler) {
        this.tickler = tickler;
    }

    @Override
    public void run() {
        synchronized (tickler.lock) {
            if (this == tickler.task) {
                tickler.task = null;
                tickler.nextTickTime = 0;

            }
            Tickler.tickle(tickler);
        }
    }
}
