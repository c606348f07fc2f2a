/*
 * Builds fresh AppComponents against a StandInServer and a CoreJobsRunner over a new
 * CoreJobsBuilder. Each test sets an API key and clears registrations, then waits for the first
 * non-null Registration_Properties write, which is the server's answer. With a known key the
 * runner ends up configured and the communication job gets a next run time. With an unknown key
 * the runner stays unconfigured, and a planted next run time is reset to 0.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.AppComponents;
import app.store.ConfigStore;
import app.util.PreferencesStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CoreJobsRunnerTest {

    private StandInServer server;
    private ConfigStore store;
    private PreferencesStore jobPreferences;
    private CoreJobsRunner runner;
    private final BlockingQueue<Object> registrations = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.registration.addApiKey("key-1");
        Application application = RuntimeEnvironment.getApplication();
        // Cleared so that initialize builds components for this test.
        AppComponents.instance = null;
        AppComponents.initialize(application);
        AppComponents components = AppComponents.getInstance();
        store = components.getConfigStore();
        jobPreferences = components.getPreferencesStore();
        store.put("Platform_Base_Url", server.baseUrl());
        CoreJobsBuilder builder = new CoreJobsBuilder(components, components.workerFactory, "sender-1");
        runner = new CoreJobsRunner(builder, components.getWakeupListener(), store, jobPreferences);
        // Only non-null values are queued, so the null removal that clearRegistrations writes
        // first is skipped and the wait ends on the answer.
        store.addListener((key, value) -> {
            if (value != null) {
                registrations.add(value);
            }
        }, "Registration_Properties");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void awaitAnswer() throws InterruptedException {
        assertNotNull("no registration stored in time", registrations.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void aRegistrationSchedulesTheCoreJobsOnce() throws Exception {
        store.put("Api_Key", "key-1");
        store.clearRegistrations();
        awaitAnswer();

        assertTrue(store.isRegistered());
        assertTrue(runner.configured);
        // The communication job's next run is kept in the job preferences under
        // CommunicationJob_next_run, and a value above 0 means it was scheduled.
        assertTrue(jobPreferences.getLong("CommunicationJob_next_run", 0L) > 0L);
    }

    @Test
    public void anUnknownApiKeyLeavesItUnregisteredAndWipesTheJobState() throws Exception {
        // Planted so the wipe can be seen: this 5 has to come back as the default 0.
        jobPreferences.putLong("CommunicationJob_next_run", 5L);
        store.put("Api_Key", "key-2");
        store.clearRegistrations();
        awaitAnswer();

        assertFalse(store.isRegistered());
        assertFalse(runner.configured);
        assertEquals(0L, jobPreferences.getLong("CommunicationJob_next_run", 0L));
    }
}
