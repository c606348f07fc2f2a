package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import app.AppComponents;
import app.jobs.OneTimeJob;
import app.location2.LocationEventHandler;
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

import com.ralrelix.internal.service.GimbalService;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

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

    private boolean locationMonitoring() {
        return ((LocationEventHandler) SdkManager.getInstance().placeProcessor.locationMonitor).isMonitoringEnabled();
    }

    @Test
    public void theSwitchStartsTheSdkWhichRegistersAndSchedulesTheCoreJobsThenStopsIt() throws Exception {
        appStart.start("key-1");
        assertTrue(store.isRegistered());
        assertTrue(AppComponents.getInstance().getPreferencesStore().getLong("CommunicationJob_next_run", 0) > 0);
        assertTrue(locationMonitoring());
        assertTrue(store.isCommunicateEnabled());
        assertTrue(store.isEstablishedLocationsEnabled());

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
        Intent started = Shadows.shadowOf(application).getNextStartedService();
        assertEquals(GimbalService.class.getName(), started.getComponent().getClassName());
        JobScheduler jobScheduler = (JobScheduler) application.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertFalse(jobScheduler.getAllPendingJobs().isEmpty());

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
        OneTimeJob failing = new OneTimeJob(components.getPreferencesStore(), components.getSystemTimeProvider(), "FailingJob") {
            @Override
            public void execute(AtomicBoolean cancelled) {
                throw failure;
            }
        };
        components.getWakeupListener().schedule(failing);
        failing.reschedule();

        List<ShadowLog.LogItem> reported = ShadowLog.getLogsForTag("Crashlytics");
        for (int i = 0; i < 100 && reported.stream().noneMatch(item -> item.throwable == failure); i++) {
            Thread.sleep(20);
            reported = ShadowLog.getLogsForTag("Crashlytics");
        }
        assertEquals(1, reported.stream().filter(item -> item.throwable == failure).count());
        assertTrue(reported.stream().anyMatch(item -> item.msg.equals("UNCAUGHT/E Thread JobManager failed")));
    }
}
