/*
 * Checks ConfigStore, which keeps registration, push and communication state in the same
 * ConfigStore2 that ClientConfig uses, so server settings applied through clientConfig change what
 * the store reports. The tests cover empty defaults, key-filtered listeners, the ready state and
 * the rule for uploading place state.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralrelix.internal.protocol.PushProperties;
import com.ralrelix.internal.protocol.RegistrationProperties;
import com.ralrelix.protocol.ApplicationConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    private ConfigStore2 preferences;
    private ClientConfig clientConfig;
    private ConfigStore store;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        preferences = new ConfigStore2(RuntimeEnvironment.getApplication()
                .getSharedPreferences("config", Context.MODE_PRIVATE));
        clientConfig = new ClientConfig(preferences);
        // Sharing one preferences instance lets clientConfig changes show up in the store's
        // answers.
        store = new ConfigStore(preferences, clientConfig);
    }

    private RegistrationProperties registration(String userId) {
        RegistrationProperties properties = new RegistrationProperties();
        properties.setUserId(userId);
        return properties;
    }

    @Test
    public void unregisteredStoreHasEmptyDefaultsAndItsBaseUrlsCanBePointedElsewhere() {
        // An unregistered store still returns non-null registration and push properties, while
        // reporting registration and push as off.
        assertNotNull(store.getRegistrationProperties());
        assertFalse(store.isRegistered());
        assertNotNull(store.getPushProperties());
        assertFalse(store.isPushEnabled());
        assertEquals(ConfigStore.DEFAULT_SERVER_BASE_URL, store.getServerUrl());

        // Writing Server_Base_Url straight into the preferences is enough for getServerUrl to
        // return it in place of the default.
        preferences.putString("Server_Base_Url", "http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/", store.getServerUrl());
    }

    @Test
    public void listenersHearOnlyTheirKeysAndTheNullOfAClearedRegistration() {
        store.addListener((key, value) -> heard.add(key + "=" + (value instanceof RegistrationProperties
                ? ((RegistrationProperties) value).getUserId() : value)), "Registration_Properties", "Communicate_Enabled");

        store.setRegistrationProperties(registration("u-1"));
        // Push properties are stored but not heard, as the listener asked only for the other two
        // keys.
        store.setPushProperties(new PushProperties());
        store.setCommunicateEnabled(true);
        assertTrue(store.isRegistered());
        assertEquals("u-1", store.getRegistrationProperties().getUserId());

        // Clearing registrations notifies with a null value, recorded as
        // Registration_Properties=null.
        store.clearRegistrations();
        assertFalse(store.isRegistered());
        assertEquals(List.of("Registration_Properties=u-1", "Communicate_Enabled=true", "Registration_Properties=null"), heard);
    }

    @Test
    public void readyNeedsRegistrationAndCommunications() {
        store.setCommunicateEnabled(true);
        // Communication alone is not enough: ready needs a registration too, and turning
        // communication off again ends it.
        assertFalse(store.isReady());
        store.setRegistrationProperties(registration("u-1"));
        assertTrue(store.isReady());
        store.setCommunicateEnabled(false);
        assertFalse(store.isReady());
    }

    @Test
    public void placeStateGoesUpWhenTheServerAsksOrCommunicatesCanReachThisApp() {
        store.setCommunicateEnabled(true);
        // Communication enabled without push enabled does not allow the upload.
        assertFalse(store.isPlaceStateUploadAllowed());

        PushProperties push = new PushProperties();
        push.setEnabled(Boolean.TRUE);
        store.setPushProperties(push);
        assertTrue(store.isPlaceStateUploadAllowed());

        ApplicationConfiguration configuration = new ApplicationConfiguration();
        // A server setting of allowCommunicate false takes the permission away even with push
        // enabled.
        configuration.allowCommunicate = Boolean.FALSE;
        clientConfig.setConfiguration(configuration);
        assertFalse(store.isPlaceStateUploadAllowed());

        // The same object still carries allowCommunicate false, so sendPlaceStateToServer true
        // alone restores the permission.
        configuration.sendPlaceStateToServer = Boolean.TRUE;
        clientConfig.setConfiguration(configuration);
        assertTrue(store.isPlaceStateUploadAllowed());
    }
}
