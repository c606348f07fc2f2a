/*
 * Tests the instance status job against a StandInServer in two ways: the first builds the job from
 * the app components, stores a status and calls execute directly, while the second starts the SDK
 * through AppStart and lets the due run post it. Both read the posted JSON from
 * server.background.instanceStatuses, and each test has its own server, started before it and
 * closed after it.
 */
package app.registration.instance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.AppComponents;
import app.location.AppStart;
import app.store.ConfigStore;

import com.google.gson.JsonObject;
import com.ralrelix.internal.protocol.InstanceStatusProperties;
import com.ralrelix.internal.protocol.RegistrationProperties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.StandInServer;

/**
 * A changed instance status schedules the job, which posts it and marks it sent; the SDK's start
 * records it.
 */
@RunWith(RobolectricTestRunner.class)
public class InstanceStatusJobTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void aChangedStatusIsScheduledPostedAndMarkedSent() throws Exception {
        // Clearing the static instance makes initialize build fresh components instead of reusing
        // those of an earlier test.
        AppComponents.instance = null;
        AppComponents.initialize(RuntimeEnvironment.getApplication());
        AppComponents c = AppComponents.getInstance();
        ConfigStore store = c.getConfigStore();
        // Pointing the API base URL at the server is what sends the job's post there.
        store.put("Api_Base_Url", server.baseUrl());
        RegistrationProperties registration = new RegistrationProperties();
        registration.setUserId("user-1");
        store.preferences.save("Registration_Properties", registration);
        InstanceStatusJob job = new InstanceStatusJob(c.preferencesStore, c.timeProvider, store, c.getUrlBuilder(), c.workerFactory);
        InstanceStatusProperties status = new InstanceStatusProperties();
        status.setEnabledAt(1000L);
        status.setPermittedAt(2000L);

        store.put("Instance_Status", status);
        // A scheduled time below Job.NEVER shows that storing a changed status scheduled the job.
        assertTrue(job.getNextScheduledTime() < app.jobs.Job.NEVER);
        job.execute(new AtomicBoolean());

        JsonObject sent = server.background.instanceStatuses.get(0);
        assertEquals(1000L, sent.get("enabled_at").getAsLong());
        assertEquals(2000L, sent.get("permitted_at").getAsLong());
        // The callback marks it sent just after releasing the job.
        for (int i = 0; i < 100 && !store.preferences.getBoolean("Instance_Status_Job_Run", false); i++) {
            Thread.sleep(20);
        }
        // The loop above polls up to 100 times at 20 ms, about 2 s, and ends without failing, so
        // this assertion is what fails if the flag never arrives.
        assertTrue(store.preferences.getBoolean("Instance_Status_Job_Run", false));
    }

    @Test
    public void startingTheSdkWithLocationPermittedPostsTheStatusOnce() throws Exception {
        server.registration.addApiKey("key-1");
        AppStart app = new AppStart(server);
        // Taken before start so enabled_at, stamped once the SDK records the status, can be
        // checked to be no earlier.
        long start = System.currentTimeMillis();
        app.start("key-1");
        // Sent at once, or when its retry is due if it ran before the registration came.
        AppStart.runWhenDue("InstanceStatusJob");
        // Waits up to 250 polls of 20 ms, about 5 s, for the first post.
        for (int i = 0; i < 250 && server.background.instanceStatuses.isEmpty(); i++) {
            Thread.sleep(20);
        }

        JsonObject sent = server.background.instanceStatuses.get(0);
        assertTrue(sent.get("enabled_at").getAsLong() >= start);
        assertEquals(sent.get("enabled_at").getAsLong(), sent.get("permitted_at").getAsLong());
        // Unchecking and rechecking monitoring removes the registration and then registers again;
        // the two polls wait for each in turn.
        app.monitoring.setChecked(false);
        app.monitoring.setChecked(true);
        assertEquals("removed", app.registrations.poll(10, TimeUnit.SECONDS));
        assertNotNull(app.registrations.poll(10, TimeUnit.SECONDS));
        // After re-registering, a due run must not post the unchanged status again: the count
        // after 300 ms stays at one.
        AppStart.runWhenDue("InstanceStatusJob");
        Thread.sleep(300);
        assertEquals(1, server.background.instanceStatuses.size());
    }
}
