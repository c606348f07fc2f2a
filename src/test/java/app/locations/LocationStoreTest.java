/*
 * Exercises LocationStore.updateLocationMonitoring with real ConfigStore and ClientConfig objects
 * over shared preferences. Collection needs a registration with a user id plus both the places
 * switch and the manager switch. getStatus reports NOT_REGISTERED, DISABLED_BY_MANAGER or
 * DISABLED_BY_SERVER when one of these is missing or the server's override is OFF.
 */
package app.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.store.ClientConfig;
import app.store.ConfigStore;
import app.store.ConfigStore2;
import c.b.f.processors.ProcessorStatus;

import com.ralrelix.internal.protocol.RegistrationProperties;
import com.ralrelix.protocol.ApplicationConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationStoreTest {

    private ConfigStore configStore;
    private ClientConfig clientConfig;
    private LocationStore store;

    @Before
    public void setUp() {
        ConfigStore2 preferences = new ConfigStore2(RuntimeEnvironment.getApplication()
                .getSharedPreferences("config", Context.MODE_PRIVATE));
        clientConfig = new ClientConfig(preferences);
        configStore = new ConfigStore(preferences, clientConfig);
        // Place monitoring is reached only under the server's ON override, which these cases avoid.
        store = new LocationStore(configStore, new LocationSettings(configStore, clientConfig), null);
    }

    /**
     * Sets both switches, then calls updateLocationMonitoring, the call after which the tests
     * check the new state.
     */
    private void switchOn() {
        configStore.setPlacesEnabled(true);
        store.settings.setManagerEnabled(true);
        store.updateLocationMonitoring();
    }

    @Test
    public void collectionNeedsRegistrationAndBothSwitches() {
        switchOn();
        assertEquals(ProcessorStatus.NOT_REGISTERED, store.getStatus());
        assertFalse(store.collecting);

        // A registration holding only a user id counts as registered here.
        RegistrationProperties registration = new RegistrationProperties();
        registration.setUserId("u-1");
        configStore.setRegistrationProperties(registration);
        store.updateLocationMonitoring();
        assertTrue(store.collecting);
        // Starting collection also turns on the established-locations flag in the config store.
        assertTrue(configStore.isEstablishedLocationsEnabled());

        store.settings.setManagerEnabled(false);
        store.updateLocationMonitoring();
        assertEquals(ProcessorStatus.DISABLED_BY_MANAGER, store.getStatus());
        assertFalse(store.collecting);
    }

    @Test
    public void serverOverrideOffKeepsCollectionOff() {
        RegistrationProperties registration = new RegistrationProperties();
        registration.setUserId("u-1");
        configStore.setRegistrationProperties(registration);
        ApplicationConfiguration configuration = new ApplicationConfiguration();
        // The OFF override is in place before the switches go on, so collection stays off and the
        // status is DISABLED_BY_SERVER even though the store is registered and both switches are
        // on.
        configuration.overrideEstablishedLocations = "OFF";
        clientConfig.setConfiguration(configuration);

        switchOn();
        assertEquals(ProcessorStatus.DISABLED_BY_SERVER, store.getStatus());
        assertFalse(store.collecting);
    }
}
