package app.clientstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.AppComponents;
import app.locations.LocationSettings;
import app.locations.LocationStore;
import app.push.FirebaseMessagingWrapper;
import app.store.ConfigStore;
import app.util2.AndroidNotificationChecker;

import com.google.gson.JsonObject;
import com.ralrelix.internal.protocol.RegistrationProperties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import proximity.location.android.AndroidLocationClientFacade;
import stubs.StandInServer;

/** The client-state check refreshes the state from the device and the stores and posts it. */
@RunWith(RobolectricTestRunner.class)
public class ClientStateMonitorJobTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theMonitorJobPostsTheRefreshedState() {
        Application application = RuntimeEnvironment.getApplication();
        AppComponents.instance = null;
        AppComponents.initialize(application);
        AppComponents c = AppComponents.getInstance();
        ConfigStore store = c.getConfigStore();
        store.put("Api_Base_Url", server.baseUrl());
        store.put("Api_Key", "key-1");
        RegistrationProperties registration = new RegistrationProperties();
        registration.setUserId("user-1");
        store.preferences.save("Registration_Properties", registration);
        ClientStateUpdater updater = new ClientStateUpdater(application, c.timeProvider, store, c.permissionChecker,
                new AndroidNotificationChecker(application, c.versionSupportChecker), c.androidSystemServices,
                new LocationStore(store, new LocationSettings(store, c.getClientConfig()), null), c.versionSupportChecker,
                c.getClientConfig(), c.playServicesWrapper, c.pushSyncService, new FirebaseMessagingWrapper());
        ClientStateContext context = new ClientStateContext(updater,
                new AndroidLocationClientFacade(c.androidSystemServices, c.permissionChecker), c.preferencesStore,
                c.timeProvider, c.getUrlBuilder(), c.httpWrapper, c.getClientConfig());

        context.monitorJob.execute(new AtomicBoolean());

        JsonObject sent = server.background.clientStates.get(0);
        assertEquals("key-1", sent.get("api_key").getAsString());
        assertTrue(sent.get("registered").getAsBoolean());
        assertTrue(sent.get("timestamp").getAsLong() > 0);
    }
}
