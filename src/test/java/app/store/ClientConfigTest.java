/*
 * Checks ClientConfig, which keeps server-supplied settings over built-in defaults in a
 * ConfigStore2 backed by SharedPreferences: settings persist into a new instance, listeners hear
 * only values that change, and scan modes are checked against a fallback.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralrelix.internal.protocol.ServiceOverrideState;
import com.ralrelix.protocol.ApplicationConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientConfigTest {

    private ConfigStore2 preferences;
    private ClientConfig config;

    @Before
    public void setUp() {
        preferences = new ConfigStore2(RuntimeEnvironment.getApplication()
                .getSharedPreferences("config", Context.MODE_PRIVATE));
        config = new ClientConfig(preferences);
    }

    @Test
    public void serverSettingsOverrideTheDefaultsAndSurviveARestart() {
        // Defaults before any configuration: proximity allowed, no override, and a fetch interval
        // of 86400000 ms, one day.
        assertTrue(config.isProximityAllowed());
        assertEquals(ServiceOverrideState.NONE, config.getProximityOverride());
        assertEquals(86400000L, config.getApplicationConfigurationInterval());

        ApplicationConfiguration received = new ApplicationConfiguration();
        received.allowProximity = Boolean.FALSE;
        received.overrideGeofence = "OFF";
        received.configFetchIntervalInMillis = 3600000L;
        config.setConfiguration(received);

        // A second ClientConfig over the same preferences reads what the first one saved, as it
        // would after a restart.
        ClientConfig reloaded = new ClientConfig(preferences);
        assertFalse(reloaded.isProximityAllowed());
        assertEquals(ServiceOverrideState.OFF, reloaded.getGeofencingOverride());
        assertEquals(3600000L, reloaded.getApplicationConfigurationInterval());
        // left out by the server, so still the default
        assertTrue(reloaded.isGeofencingAllowed());
    }

    @Test
    public void listenersHearTheSettingsANewConfigurationChanges() {
        List<String> heard = new ArrayList<>();
        // The listener is registered for these three keys only and receives each key with its new
        // value.
        config.addListener((key, value) -> heard.add(key + "=" + value), "allowProximity", "allowGeofence", "overrideProximity");

        ApplicationConfiguration received = new ApplicationConfiguration();
        received.allowGeofence = Boolean.TRUE; // same as the default: no change
        received.overrideProximity = "ON";
        config.setConfiguration(received);
        received.allowProximity = Boolean.FALSE;
        // The same object is passed again, so overrideProximity is still ON and is not heard a
        // second time; only the new allowProximity value is.
        config.setConfiguration(received);

        assertEquals(List.of("overrideProximity=ON", "allowProximity=false"), heard);
    }

    @Test
    public void scanModesOutsideTheAndroidRangeFallBack() {
        // toScanMode returns 2 and -1 as given, while 7 yields the fallback, the second argument
        // 1.
        assertEquals(2, config.toScanMode(2, 0));
        assertEquals(-1, config.toScanMode(-1, 0));
        assertEquals(1, config.toScanMode(7, 1));
    }
}
