package app.registration.instance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.AppComponents;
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

import java.util.concurrent.atomic.AtomicBoolean;

import stubs.StandInServer;

/** A changed instance status schedules the job, which posts it and marks it sent. */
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
        AppComponents.instance = null;
        AppComponents.initialize(RuntimeEnvironment.getApplication());
        AppComponents c = AppComponents.getInstance();
        ConfigStore store = c.getConfigStore();
        store.put("Api_Base_Url", server.baseUrl());
        RegistrationProperties registration = new RegistrationProperties();
        registration.setUserId("user-1");
        store.preferences.save("Registration_Properties", registration);
        InstanceStatusJob job = new InstanceStatusJob(c.preferencesStore, c.timeProvider, store, c.getUrlBuilder(), c.workerFactory);
        InstanceStatusProperties status = new InstanceStatusProperties();
        status.setEnabledAt(1000L);
        status.setPermittedAt(2000L);

        store.put("Instance_Status", status);
        assertTrue(job.getNextScheduledTime() < app.jobs.Job.NEVER);
        job.execute(new AtomicBoolean());

        JsonObject sent = server.background.instanceStatuses.get(0);
        assertEquals(1000L, sent.get("enabled_at").getAsLong());
        assertEquals(2000L, sent.get("permitted_at").getAsLong());
        // The callback marks it sent just after releasing the job.
        for (int i = 0; i < 100 && !store.preferences.getBoolean("Instance_Status_Job_Run", false); i++) {
            Thread.sleep(20);
        }
        assertTrue(store.preferences.getBoolean("Instance_Status_Job_Run", false));
    }
}
