/*
 * A PeriodicJob named "CommunicationJob" with a period of 86400000 ms, which is 24 hours. Each run
 * walks every communication the repository returns and removes, by identifier, each one whose
 * expiry time is at or before the run's current time.
 */
package com.sdk.internal;

import app.communication.CommunicationRepository;
import app.jobs.PeriodicJob;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.util.PreferencesStore;
import app.util.TimeProvider;

import com.ralrelix.internal.communication.InternalCommunication;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Once a day, drops the stored communications whose expiry time has passed. A communication
 * without an expiry time (0) is kept.
 */
public class CommunicationJob extends PeriodicJob {

    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(CommunicationJob.class);

    public final CommunicationRepository communicationRepository;

    public CommunicationJob(PreferencesStore store, TimeProvider timeProvider, CommunicationRepository communicationRepository) {
        super(store, timeProvider, "CommunicationJob", 86400000L);
        this.communicationRepository = communicationRepository;
    }

    @Override
    public void execute(AtomicBoolean cancelled) {
        // now is read once, so every communication in a run is compared against the same moment.
        long now = getNow();
        Iterator<InternalCommunication> communications = communicationRepository.all();
        while (communications.hasNext()) {
            InternalCommunication communication = communications.next();
            long expiry = communication.getExpiryTimeInMillis();
            // A positive expiry that is at or before now is removed. For example, with now at
            // 5000, an expiry of 5000 or 4000 is removed, an expiry of 0 is kept, and an expiry of
            // 5001 waits for a later run.
            if (expiry > 0 && expiry <= now) {
                log.logArgs("Removing expired communication {}", communication.getIdentifier());
                communicationRepository.remove(communication.getIdentifier());
            }
        }
    }
}
