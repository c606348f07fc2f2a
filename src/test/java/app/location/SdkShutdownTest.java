package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;

import app.AppComponents;
import app.beacon.AppContext;
import app.fragments.SettingsFragment;
import app.location2.LocationEventHandler;
import app.sdk.internal.SdkManager;
import app.storage.SettingsStore;
import app.store.ConfigStore;

import com.ralrelix.hello.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.StandInServer;

/**
 * The SDK's start and stop as the app runs them: AppContext hands over the API key and the
 * settings screen's monitoring switch starts and stops the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkShutdownTest {

    private StandInServer server;
    private ConfigStore store;
    private Switch monitoring;
    private final BlockingQueue<Object> registrations = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.registration.addApiKey("key-1");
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
        store.addListener((key, value) -> registrations.add(value == null ? "removed" : value), "Registration_Properties");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        SettingsFragment settings = new SettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        monitoring = settings.getView().findViewById(R.id.settings_gimbal_start);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void start(String apiKey) throws InterruptedException {
        SettingsStore.putSetting(RuntimeEnvironment.getApplication(), "appApiKey", apiKey);
        AppContext.instance = new AppContext(RuntimeEnvironment.getApplication());
        AppContext.instance.start();
        monitoring.setChecked(true);
        assertEquals("removed", registrations.poll(10, TimeUnit.SECONDS));
        assertNotNull(registrations.poll(10, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
    }

    private boolean locationMonitoring() {
        return ((LocationEventHandler) SdkManager.getInstance().placeProcessor.locationMonitor).isMonitoringEnabled();
    }

    @Test
    public void theSwitchStartsTheSdkWhichRegistersAndSchedulesTheCoreJobsThenStopsIt() throws Exception {
        start("key-1");
        assertTrue(store.isRegistered());
        assertTrue(AppComponents.getInstance().getPreferencesStore().getLong("CommunicationJob_next_run", 0) > 0);
        assertTrue(locationMonitoring());
        assertTrue(store.isCommunicateEnabled());
        assertTrue(store.isEstablishedLocationsEnabled());

        monitoring.setChecked(false);
        assertFalse(locationMonitoring());
        assertFalse(store.isCommunicateEnabled());
        assertFalse(store.isEstablishedLocationsEnabled());
        assertFalse(SettingsStore.isGimbalStarted(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void anUnknownApiKeyLeavesItUnregisteredAndMonitoringOff() throws Exception {
        start("key-2");
        assertFalse(store.isRegistered());
        assertFalse(locationMonitoring());
    }
}
