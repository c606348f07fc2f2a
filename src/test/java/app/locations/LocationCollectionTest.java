package app.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;

import app.AppComponents;
import app.beacon.AppContext;
import app.fragments.SettingsFragment;
import app.location.CommunicationManager;
import app.location.EstablishedLocationsManager;
import app.location.PlaceManager;
import app.location2.Fix;
import app.positioning.core.engine.LocationEngine;
import app.sdk.internal.SdkManager;
import app.storage.SettingsStore;
import app.store.ConfigStore;

import com.ralrelix.hello.android.R;
import com.ralrelix.protocol.ApplicationConfiguration;
import com.ralrelix.protocol.established.locations.EstablishedLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.StandInServer;

/**
 * Location collection as the SDK runs it: started by the settings switch, fed by the location
 * engine's fix provider, cleared by the stop.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationCollectionTest {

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
        SettingsStore.putSetting(application, "appApiKey", "key-1");
        AppContext.instance = new AppContext(application);
        AppContext.instance.start();
        monitoring.setChecked(true);
        assertEquals("removed", registrations.poll(10, TimeUnit.SECONDS));
        registrations.poll(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Six fixes a minute apart within a few metres of one spot.
     */
    private void dwell() {
        long start = System.currentTimeMillis() - 10 * 60 * 1000L;
        for (int i = 0; i < 6; i++) {
            LocationEngine.getInstance().fixProvider.onFix(
                    new Fix(52.5 + (i % 2) * 0.0001, 13.4, 10f, "gps", start + i * 60 * 1000L));
        }
    }

    private LocationSettings settings() {
        return SdkManager.getInstance().getLocationStore().settings;
    }

    @Test
    public void fixesDwellingAtOneSpotBecomeAnEstablishedLocationThatTheStopClears() {
        assertTrue(SdkManager.getInstance().getLocationStore().collecting);
        dwell();

        List<EstablishedLocation> locations = settings().getLocations().getLocations();
        assertEquals(1, locations.size());
        EstablishedLocation location = locations.get(0);
        assertEquals(52.5, location.getBoundary().getCenter().getLatitude(), 0.0001);
        assertEquals(13.4, location.getBoundary().getCenter().getLongitude(), 0.0001);
        assertEquals(5.6, location.getBoundary().getRadiusInMeters(), 0.1);
        assertEquals(300, (int) location.getVisits().get(0).getDuration());

        monitoring.setChecked(false);
        assertNull(settings().getLocations());
    }

    @Test
    public void theServersOverrideOffStopsCollection() {
        ApplicationConfiguration configuration = new ApplicationConfiguration();
        configuration.overrideEstablishedLocations = "OFF";
        AppComponents.getInstance().getClientConfig().setConfiguration(configuration);
        assertFalse(SdkManager.getInstance().getLocationStore().collecting);

        dwell();
        assertNull(settings().getLocations());
    }
}
