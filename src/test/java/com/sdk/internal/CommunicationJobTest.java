/*
 * Saves three communications into a repository backed by shared preferences, then runs
 * CommunicationJob once with a real clock. The expired communication is removed, while the one
 * expiring in an hour and the one with expiry 0 remain. The 0 case shows that a zero expiry is
 * treated as no expiry rather than as long past.
 */
package com.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.communication.CommunicationRepository;
import app.util.PreferencesStore;
import app.util.SystemTimeProvider;

import com.ralrelix.internal.communication.InternalCommunication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class CommunicationJobTest {

    /**
     * Builds a communication that carries only an identifier and an expiry in epoch milliseconds.
     */
    private static InternalCommunication communication(String identifier, long expiry) {
        InternalCommunication communication = new InternalCommunication();
        communication.setIdentifier(identifier);
        communication.setExpiryTimeInMillis(expiry);
        return communication;
    }

    @Test
    public void dropsOnlyTheCommunicationsPastTheirExpiry() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CommunicationRepository repository = new CommunicationRepository(context.getSharedPreferences("communications", Context.MODE_PRIVATE));
        // Expiries are set relative to the wall clock, which SystemTimeProvider also reads, so the
        // margins of 1 s past and 1 h ahead keep the outcome fixed however long the job takes.
        long now = System.currentTimeMillis();
        repository.save(communication("expired", now - 1000));
        repository.save(communication("current", now + 3600000));
        repository.save(communication("lasting", 0));

        new CommunicationJob(new PreferencesStore(context.getSharedPreferences("jobs", Context.MODE_PRIVATE)),
                new SystemTimeProvider(), repository).execute(new AtomicBoolean());

        assertNull(repository.find("expired"));
        assertEquals("current", repository.find("current").getIdentifier());
        assertEquals("lasting", repository.find("lasting").getIdentifier());
    }
}
