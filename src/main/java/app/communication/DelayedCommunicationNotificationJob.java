/*
 * Releases scheduled communications whose time has arrived. execute collects the due entries from
 * the schedule store and removes them, looks up each referenced communication, applies delivery
 * limits and hands the deliverable ones to the PlaceRepository in one batch. getNextScheduledTime
 * reads the same store and reports the earliest pending scheduled time.
 */
package app.communication;

import app.communication.services.PlaceRepository;
import app.communication.services.ScheduledCommunicationRepository;
import app.jobs.PeriodicJob;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.util.PreferencesStore;
import app.util.TimeProvider;

import com.ralrelix.internal.communication.InternalCommunication;
import com.ralrelix.internal.communication.services.ScheduledCommunication;
import com.ralrelix.internal.location.services.InternalPlaceEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DelayedCommunicationNotificationJob extends PeriodicJob {

    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(DelayedCommunicationNotificationJob.class);
    /**
     * Schedule store that execute reads and prunes and that getNextScheduledTime scans.
     */
    public ScheduledCommunicationRepository scheduledCommunications;
    /**
     * Provides the communication lookup, the canDeliver check, limiting and the final delivery.
     */
    public PlaceRepository communicationService;

    public DelayedCommunicationNotificationJob(PreferencesStore store,
                                               TimeProvider scheduler,
                                               ScheduledCommunicationRepository scheduledCommunications, PlaceRepository communicationService) {
        // Registers this job with the base class under the DELAYED_COMMUNICATION_JOB name.
        super(store, scheduler, "DELAYED_COMMUNICATION_JOB", 5000L);
        this.scheduledCommunications = scheduledCommunications;
        this.communicationService = communicationService;
    }

    @Override
    public long getIntervalMillis() {
        return 0;
    }

    /**
     * Never consults the kill flag, so a run always processes every due entry.
     */
    @Override
    public void execute(AtomicBoolean kill) {
        List<ScheduledCommunication> dispatchable = new ArrayList<ScheduledCommunication>();
        Iterator<ScheduledCommunication> scheduled = scheduledCommunications.all();
        while (scheduled.hasNext()) {
            ScheduledCommunication scheduledCommunication = scheduled.next();
            // An entry is due when its scheduled time is not later than now: with now at 1000,
            // entries at 900 and 1000 are dispatched and an entry at 1200 stays.
            if (scheduledCommunication.getScheduledTime() > getNow()) {
                // Not time yet
            } else {
                dispatchable.add(scheduledCommunication);
                // The entry is removed before its communication is checked, so one whose
                // communication is missing or not deliverable is dropped rather than retried.
                scheduledCommunications.remove(scheduledCommunication.getId());
            }
        }

        // Delivery runs whenever at least one entry was due, even if none passed the checks, in
        // which case the list is empty.
        if (dispatchable.size() > 0) {
            List<InternalCommunication> communications = new ArrayList<InternalCommunication>();
            InternalPlaceEvent placeEvent = null;
            for (ScheduledCommunication scheduledCommunication : dispatchable) {
                String communicationId = scheduledCommunication.getCommunicationId();
                // Overwritten on every due entry, including entries whose communication is later
                // dropped.
                placeEvent = scheduledCommunication.getPlaceEvent();
                InternalCommunication communication = communicationService.communicationRepository.find(communicationId);
                if (communication != null && communicationService.canDeliver(communication)) {
                    communications.add(communication);
                    try {
                        communicationService.limitCommunication(communication);
                    } catch (IOException e) {
                        PlaceRepository.log.logDetails("Unable to limit communication {}", communication.getIdentifier());
                    }
                }
            }
            // Passes the place event of the last due communication
            communicationService.deliver(communications, placeEvent);
        }
    }

    @Override
    public long getNextScheduledTime() {
        // With no entries the result stays at Long.MAX_VALUE / 2. With entries at 700 and 1500 it
        // returns 700.
        long nextScheduled = Long.MAX_VALUE / 2;
        try {
            Iterator<ScheduledCommunication> scheduled = scheduledCommunications.all();
            while (scheduled.hasNext()) {
                ScheduledCommunication scheduledCommunication = scheduled.next();
                nextScheduled = Math.min(nextScheduled, scheduledCommunication.getScheduledTime());
            }
        } catch (Exception e) {
            // all() lets a stored entry that cannot be read escape as an undeclared IOException.
            log.logError("Unable to post scheduled communications", e);
        }

        return nextScheduled;
    }
}
