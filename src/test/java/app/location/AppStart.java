package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Application;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;

import app.AppComponents;
import app.beacon.AppContext;
import app.fragments.SettingsFragment;
import app.jobs.Job;
import app.sdk.internal.SdkManager;
import app.storage.SettingsStore;
import app.store.ConfigStore;
import app.util.PreferencesStore;

import com.ralrelix.android.jobs.JobManagerService;
import com.ralrelix.hello.android.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.StandInServer;

/**
 * The SDK's start as the app runs it, for tests: a fresh SDK pointed at the stand-in server, the
 * settings screen whose monitoring switch starts and stops it, and AppContext handing it the key.
 */
public class AppStart {

    public final ConfigStore store;
    public final Switch monitoring;
    public final BlockingQueue<Object> registrations = new LinkedBlockingQueue<>();

    public AppStart(StandInServer server) {
        AppComponents.instance = null;
        SdkManager.instance = null;
        PlaceManager.instance = null;
        CommunicationManager.instance = null;
        EstablishedLocationsManager.instance = null;
        Application application = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppComponents.initialize(application);
        store = AppComponents.getInstance().getConfigStore();
        store.put("Platform_Base_Url", server.baseUrl());
        store.put("Api_Base_Url", server.baseUrl());
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        SettingsFragment settings = new SettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        monitoring = settings.getView().findViewById(R.id.settings_gimbal_start);
    }

    /**
     * Stores the app's key, starts AppContext, turns the switch on and waits for the registration.
     */
    public void start(String apiKey) throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        SettingsStore.putSetting(application, "appApiKey", apiKey);
        AppContext.instance = new AppContext(application);
        AppContext.instance.start();
        // Added after the SDK's own listeners, so the registration is heard once they have run.
        store.addListener((key, value) -> registrations.add(value == null ? "removed" : value), "Registration_Properties");
        monitoring.setChecked(true);
        assertEquals("removed", registrations.poll(10, TimeUnit.SECONDS));
        assertNotNull(registrations.poll(10, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Time passes to the job's next run, once its last run is over, and the system starts the job
     * service that the job manager scheduled.
     */
    public static void runWhenDue(String job) throws InterruptedException {
        PreferencesStore jobs = AppComponents.getInstance().getPreferencesStore();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 100 && jobs.getLong(job + "_next_run", 0L) <= now; i++) {
            Thread.sleep(20);
        }
        if (jobs.getLong(job + "_next_run", 0L) < Job.NEVER) {
            jobs.putLong(job + "_next_run", now);
        }
        Robolectric.setupService(JobManagerService.class).onStartJob(null);
    }
}
