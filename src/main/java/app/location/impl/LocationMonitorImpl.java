/*
 * Runs the place-event checker chain and forwards each event it finds to the delegator. start
 * attaches the links to the location cache. stop runs one timed cycle through the links in order,
 * and feedFix passes a single fix to the chain's one checker. Both call state.stop() before
 * dispatching the collected events. setPlaceListener must be called before either of them produces
 * events, because the delegator is used without a null check.
 */
package app.location.impl;

import app.location2.Fix;
import app.location2.Notification2;
import app.location2.PlaceEvent;
import app.location2.PlaceEventHandler;
import app.location2.PlaceMonitor;

import java.util.ArrayList;
import java.util.List;

public class LocationMonitorImpl implements PlaceMonitor {

    public final LocationEventCheckerChain state;
    public Notification2 stats;
    public LocationEventDelegator eventDelegator;

    public LocationMonitorImpl(LocationEventCheckerChain state) {
        this.state = state;
    }

    @Override
    public void subscribe(Notification2 subscription) {
        this.stats = subscription;
    }

    @Override
    public void start() {
        // attach the links in reverse order
        for (int i = state.checkers.size() - 1; i >= 0; i--) {
            PlaceEventHandler link = state.checkers.get(i);
            link.attach(state.locationCache);
        }
    }

    @Override
    public void stop() {

        final List<PlaceEvent> events = new ArrayList<PlaceEvent>();

        EventTimer cycleStats = state.timer;
        cycleStats.cycleStart = cycleStats.clock.getCurrentTimeMillis();
        // The count is raised before the links run, so it is at least one when the average is
        // divided by it.
        cycleStats.cycleCount += 1L;
        LocationEventCheckerChain.logger.debug("Checking for place events... {} links", state.checkers.size());
        // once a link returns false, the remaining links are skipped
        boolean proceed = true;
        for (PlaceEventHandler link : state.checkers) {
            if (proceed) {
                LocationEventCheckerChain.logger.trace("-- Checking: {}", link.getClass().getSimpleName());
                // Each link appends to the shared events list and returns whether the links after
                // it should run.
                proceed = link.handleEvents(state.locationStore, events);
            } else {
                LocationEventCheckerChain.logger.trace("-- Skipping: {}", link.getClass().getSimpleName());
            }
        }
        state.stop();

        cycleStats = state.timer;
        // Elapsed milliseconds since cycleStart, covering the links and state.stop() but not event
        // dispatch.
        long cycleTime = cycleStats.clock.getCurrentTimeMillis() - cycleStats.cycleStart;
        cycleStats.totalCycleTime += cycleTime;
        EventTimer.LOG.debug("Current cycle time: {} sec", cycleTime / 1000.0);
        EventTimer.LOG.debug("Total cycle count: {}", cycleStats.cycleCount);
        // Example: 3000 ms total over 2 cycles gives 3000 / 2 / 1000.0 = 1.5 sec.
        double averageCycleTime = cycleStats.totalCycleTime / cycleStats.cycleCount / 1000.0;
        EventTimer.LOG.debug("Average cycle time: {} sec", averageCycleTime);

        // Events are dispatched only after the timing, so listener work is not counted in the
        // cycle time.
        if (!events.isEmpty()) {
            for (PlaceEvent event : events) {
                eventDelegator.handleLocationEvent(event);
            }
        }
    }

    @Override
    public Notification2 getSubscription() {
        return stats;
    }

    @Override
    public void setPlaceListener(LocationEventDelegator eventDelegator) {
        this.eventDelegator = eventDelegator;
    }

    @Override
    public void feedFix(Fix fix) {

        final List<PlaceEvent> events = new ArrayList<PlaceEvent>();

        // Only the chain's single checker sees the fix; the links and the timer are not used here.
        state.checker.handleFix(events, fix);
        state.stop();

        if (!events.isEmpty()) {
            for (PlaceEvent event : events) {
                eventDelegator.handleLocationEvent(event);
            }
        }
    }

}
