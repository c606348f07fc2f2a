/*
 * Runs the SDK's start and stop through the AppStart helper against a StandInServer that knows
 * "key-1", checking registration, job scheduling, location monitoring and the enable flags.
 * Further tests follow the started service's destroy, crash reporting of a failure on the job
 * thread, and a stop and restart while the location worker waits for a fix. setUp builds a fresh
 * AppStart on a new server before each test, and the server is closed after each.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import app.AppComponents;
import app.beacon.AppContext;
import app.events.CurrentPlacesTracker;
import app.jobs.OneTimeJob;
import app.location.impl.FixQueue;
import app.location.impl.LocationMonitorManager;
import app.location2.LocationEventHandler;
import app.organization.PlaceList;
import app.sdk.internal.SdkManager;
import app.storage.SettingsStore;
import app.store.ConfigStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import com.ralrelix.internal.service.GimbalService;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.ManagerEndpoints;
import stubs.StandInServer;

/**
 * The SDK's start and stop as the app runs them: AppContext hands over the API key and the
 * settings screen's monitoring switch starts and stops the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkShutdownTest {

    private StandInServer server;
    private AppStart appStart;
    private ConfigStore store;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.registration.addApiKey("key-1");
        appStart = new AppStart(server);
        store = appStart.store;
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * The place processor's monitor is cast to LocationEventHandler to read whether location
     * monitoring is on.
     */
    private boolean locationMonitoring() {
        return ((LocationEventHandler) SdkManager.getInstance().placeProcessor.locationMonitor).isMonitoringEnabled();
    }

    @Test
    public void theSwitchStartsTheSdkWhichRegistersAndSchedulesTheCoreJobsThenStopsIt() throws Exception {
        appStart.start("key-1");
        assertTrue(store.isRegistered());
        // A positive next-run time stored for CommunicationJob shows the start scheduled that job.
        assertTrue(AppComponents.getInstance().getPreferencesStore().getLong("CommunicationJob_next_run", 0) > 0);
        assertTrue(locationMonitoring());
        assertTrue(store.isCommunicateEnabled());
        assertTrue(store.isEstablishedLocationsEnabled());

        // Unchecking the switch stops the SDK; the flags below are read right after, with no
        // waiting.
        appStart.monitoring.setChecked(false);
        assertFalse(locationMonitoring());
        assertFalse(store.isCommunicateEnabled());
        assertFalse(store.isEstablishedLocationsEnabled());
        assertFalse(SettingsStore.isGimbalStarted(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void anUnknownApiKeyLeavesItUnregisteredAndMonitoringOff() throws Exception {
        appStart.start("key-2");
        assertFalse(store.isRegistered());
        assertFalse(locationMonitoring());
    }

    @Test
    public void theAppStartsTheServiceWhoseDestroyStopsTheSessionWorkersAndProcessors() throws Exception {
        appStart.start("key-1");
        Application application = RuntimeEnvironment.getApplication();
        // The next started service is the earliest one started and not yet taken, here the service
        // the start launched.
        Intent started = Shadows.shadowOf(application).getNextStartedService();
        assertEquals(GimbalService.class.getName(), started.getComponent().getClassName());
        JobScheduler jobScheduler = (JobScheduler) application.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertFalse(jobScheduler.getAllPendingJobs().isEmpty());

        // Building the service from the started intent and running create then destroy exercises
        // its shutdown path.
        Robolectric.buildService(GimbalService.class, started).create().destroy();
        assertNull(SdkManager.getInstance().activityTracker);
        assertNull(SdkManager.getInstance().sightingProcessor.executorService);
        assertTrue(jobScheduler.getAllPendingJobs().isEmpty());
    }

    @Test
    public void theStartJoinsCrashReportingSoAnUncaughtFailureOnTheJobThreadAndItsErrorRecordReachIt() throws Exception {
        appStart.start("key-1");
        AppComponents components = AppComponents.getInstance();
        AssertionError failure = new AssertionError("job failed");
        // The thrown AssertionError is kept in failure so log entries can be matched by identity
        // below.
        OneTimeJob failing = new OneTimeJob(components.getPreferencesStore(), components.getSystemTimeProvider(), "FailingJob") {
            @Override
            public void execute(AtomicBoolean cancelled) {
                throw failure;
            }
        };
        // The job is handed to the wakeup listener and then rescheduled so it becomes due and runs
        // on the job thread.
        components.getWakeupListener().schedule(failing);
        failing.reschedule();

        List<ShadowLog.LogItem> reported = ShadowLog.getLogsForTag("Crashlytics");
        // Polls the crash-reporting log tag up to 100 times at 20 ms until an entry carries this
        // exact throwable.
        for (int i = 0; i < 100 && reported.stream().noneMatch(item -> item.throwable == failure); i++) {
            Thread.sleep(20);
            reported = ShadowLog.getLogsForTag("Crashlytics");
        }
        // Exactly one entry carries the throwable, and a separate message names the uncaught
        // failure on the JobManager thread.
        assertEquals(1, reported.stream().filter(item -> item.throwable == failure).count());
        assertTrue(reported.stream().anyMatch(item -> item.msg.equals("UNCAUGHT/E Thread JobManager failed")));
    }

    @Test
    public void switchedOffWhileTheEngineWaitsForAFixAndOnAgainItGivesPlacesWithinSeconds() throws Exception {
        // An organization linked to "key-1" gets a place "Cafe" with a 100 m circle at 40.0,
        // -75.0; status 201 confirms the place was created.
        ManagerEndpoints.Organization organization = server.manager.addOrganization("Org", "server-key");
        server.places.link("key-1", organization);
        assertEquals(201, server.manager.answer("POST", "/api/v2/places", null, "Token token=server-key",
                ("{\"name\":\"Cafe\",\"uuid\":\"place-1\",\"geo_fence_circle\":{\"radius\":100,"
                + "\"location\":{\"latitude\":40.0,\"longitude\":-75.0}}}").getBytes(StandardCharsets.UTF_8)).status);
        store.put("Server_Base_Url", server.baseUrl());
        Application application = RuntimeEnvironment.getApplication();
        // Declaring the location feature and enabling GPS let the SDK request fixes from the
        // shadow LocationManager.
        Shadows.shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        LocationManager locationManager = application.getSystemService(LocationManager.class);
        Shadows.shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        appStart.start("key-1");
        PlaceList places = (PlaceList) SdkManager.getInstance().placeProcessor.listenerRegistry;
        FixQueue worker = ((LocationMonitorManager) SdkManager.getInstance().placeProcessor.locationMonitor).worker;
        // Waits up to about five seconds for the place list to load after the start.
        for (int i = 0; i < 100 && places.getPlaces().isEmpty(); i++) {
            Thread.sleep(50);
        }
        // the screen turning on starts a cycle, whose worker waits for a fix that does not come
        application.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        // Waits until cycleRequested clears, meaning the worker has taken the cycle and is now
        // waiting for a fix.
        for (int i = 0; i < 100 && worker.cycleRequested; i++) {
            Thread.sleep(50);
        }

        // Switching off and on while the worker waits; the registrations queue then sees the
        // removal and then a new registration.
        appStart.monitoring.setChecked(false);
        appStart.monitoring.setChecked(true);
        assertEquals("removed", appStart.registrations.poll(5, TimeUnit.SECONDS));
        assertNotNull(appStart.registrations.poll(5, TimeUnit.SECONDS));
        CurrentPlacesTracker tracker = AppContext.instance.currentPlacesTracker;
        for (int i = 0; i < 50 && tracker.places.isEmpty(); i++) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            // 0.0002 degrees of latitude is about 22 m north of the place's centre, well inside
            // its 100 m radius.
            location.setLatitude(40.0002);
            location.setLongitude(-75.0);
            location.setAccuracy(5f);
            location.setTime(System.currentTimeMillis());
            // Each loop adds i seconds to the elapsed-realtime stamp, so every simulated fix is
            // newer than the one before.
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + i * 1000000000L);
            Shadows.shadowOf(locationManager).simulateLocation(location);
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // The fix inside the circle led the tracker to the "Cafe" place within the loop's roughly
        // five seconds.
        assertEquals("Cafe", tracker.places.get(0).getName());
    }
}
