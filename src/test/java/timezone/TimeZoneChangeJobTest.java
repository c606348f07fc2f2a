package timezone;

import static org.junit.Assert.assertEquals;

import app.AppComponents;
import app.store.ConfigStore;
import app.util.TimeProvider;

import com.ralrelix.internal.protocol.RegistrationProperties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.StandInServer;

/** The time-zone job against the stand-in server, with a clock the test moves. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneChangeJobTest {

    private static final long HOUR = 3600000L;
    private static final String NEW_YORK = "America/New_York";
    private static final String TOKYO = "Asia/Tokyo";

    private StandInServer server;
    private ConfigStore store;
    private TimeZoneChangeJob job;
    /**
     * This is hour 0 of the test; runAt offsets it by whole hours.
     */
    private long now = 1000000000000L;
    private String zone;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Clearing the singleton forces the components to be built again on this test's
        // application and store.
        AppComponents.instance = null;
        AppComponents.initialize(RuntimeEnvironment.getApplication());
        AppComponents components = AppComponents.getInstance();
        store = components.getConfigStore();
        store.put("Server_Base_Url", server.baseUrl());
        RegistrationProperties registration = new RegistrationProperties();
        registration.setUserId("user-1");
        // Saved without telling the listeners, so the SDK's own core jobs stay unscheduled.
        store.preferences.save("Registration_Properties", registration);
        // Reads the fields now and zone on every call, so runAt can change the clock between runs.
        TimeProvider clock = new TimeProvider() {
            @Override
            public long getCurrentTimeMillis() {
                return now;
            }

            @Override
            public TimeZone getTimeZone() {
                return TimeZone.getTimeZone(zone);
            }
        };
        // The same clock goes to the job, the processor and the throttle, so all three agree on
        // the moved time.
        job = new TimeZoneChangeJob(components.getPreferencesStore(), clock, new TimezoneProcessor(components.httpWrapper,
                components.getUrlBuilder(), store, clock, new TimezoneThrottle(store, clock)));
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Runs the job at the given hour in the given zone; answers the number of PUTs seen so far. */
    private int runAt(long hour, String deviceZone) throws InterruptedException {
        // For example, hour 8 gives 1000000000000 + 8 × 3600000 = 1000028800000 ms.
        now = 1000000000000L + hour * HOUR;
        zone = deviceZone;
        int before = puts();
        job.execute(new AtomicBoolean());
        // Waits at most 100 × 20 ms = 2 s for a new PUT; when none is expected, the full two
        // seconds pass.
        for (int i = 0; i < 100 && puts() == before; i++) {
            Thread.sleep(20);
        }
        // The extra wait lets a late second PUT arrive, so it is counted and fails the assertion.
        Thread.sleep(100);
        return puts();
    }

    private int puts() {
        // Only PUTs to user-1's path are counted, user-1 being the id saved in the registration
        // properties.
        return (int) server.requests().stream()
                .filter(r -> r.method.equals("PUT") && r.path.equals("/rest/v4/user/user-1/timezone")).count();
    }

    private String storedZone() {
        // This gives null until the job has stored a zone.
        return store.preferences.getString("User_Time_Zone", null);
    }

    @Test
    public void atMostThreeChangesInSixHoursAreSentAndAnUnchangedZoneIsNot() throws Exception {
        assertEquals(1, runAt(0, NEW_YORK));
        assertEquals(NEW_YORK, storedZone());
        // Sends go out at hours 0, 1 and 2, one for each change of zone.
        assertEquals(2, runAt(1, TOKYO));
        assertEquals(3, runAt(2, NEW_YORK));
        // A fourth change within six hours is not sent, and the stored zone stays New York, so
        // only sent zones are stored.
        assertEquals(3, runAt(3, TOKYO));
        assertEquals(NEW_YORK, storedZone());
        // New York equals the stored zone, so nothing is sent.
        assertEquals(3, runAt(3, NEW_YORK));
        // By hour 8 the sends at hours 0 to 2 are six or more hours back, so Tokyo goes out.
        assertEquals(4, runAt(8, TOKYO));
        assertEquals(TOKYO, storedZone());
        assertEquals(TOKYO, server.background.timeZones.get("user-1"));
    }
}
