package app.clientstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.AppComponents;
import app.location.AppStart;
import app.util.PreferencesStore;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInServer;

/**
 * The client-state jobs of the started SDK, run by the job service when they are due: each
 * refreshes the state from the device and the stores and posts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientStateMonitorJobTest {

    /**
     * Eight hours in milliseconds: 8 × 3600 × 1000 = 28,800,000.
     */
    private static final long HOURS_8 = 8L * 3600L * 1000L;

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.registration.addApiKey("key-1");
        new AppStart(server).start("key-1");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private JsonObject posted() throws InterruptedException {
        // Polls for at most 250 × 20 ms = 5 s. If nothing arrives, get(0) throws and fails the
        // test.
        for (int i = 0; i < 250 && server.background.clientStates.isEmpty(); i++) {
            Thread.sleep(20);
        }
        return server.background.clientStates.get(0);
    }

    @Test
    public void theMonitorJobPostsTheRefreshedStateAndRunsAgainEightHoursLater() throws Exception {
        PreferencesStore jobs = AppComponents.getInstance().getPreferencesStore();
        long firstRun = System.currentTimeMillis();
        AppStart.runWhenDue("ClientStateMonitorJob");

        JsonObject sent = posted();
        assertEquals("key-1", sent.get("api_key").getAsString());
        assertTrue(sent.get("registered").getAsBoolean());
        // The state's timestamp is taken at or after the moment the job was made due.
        assertTrue(sent.get("timestamp").getAsLong() >= firstRun);
        // Waits up to 100 × 20 ms = 2 s for the job to store its next run time.
        for (int i = 0; i < 100 && jobs.getLong("ClientStateMonitorJob_next_run", 0L) < firstRun + HOURS_8; i++) {
            Thread.sleep(20);
        }
        long next = jobs.getLong("ClientStateMonitorJob_next_run", 0L);
        // The next run is bounded below by the first run plus 8 h and above by the current time
        // plus 8 h, since the job computes it from when it actually ran.
        assertTrue(next >= firstRun + HOURS_8 && next <= System.currentTimeMillis() + HOURS_8);
    }

    @Test
    public void theSendJobPostsTheCurrentState() throws Exception {
        AppStart.runWhenDue("ClientStateSendJob");

        JsonObject sent = posted();
        assertTrue(sent.get("places_enabled").getAsBoolean());
        assertTrue(sent.get("registered").getAsBoolean());
    }
}
