package app.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.AppComponents;
import app.store.ClientConfig;
import app.store.ConfigStore;
import app.store.ConfigStore2;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.StandInServer;

/** The app configuration job as the SDK's components build it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationConfigurationJobTest {

    private StandInServer server;
    private AppComponents components;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Clearing the singleton makes initialize build new components, so no state carries over
        // from an earlier test.
        AppComponents.instance = null;
        AppComponents.initialize(RuntimeEnvironment.getApplication());
        components = AppComponents.getInstance();
        components.getConfigStore().put("Api_Base_Url", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theJobSendsTheConsentsAndTheAnswerBecomesTheClientConfigWithDefaultsForWhatItOmits() {
        ((ConfigStore2) components.storeMarker).putString("PLACES", "CONSENT_REFUSED");
        // The answer sets only capture_analytics; everything else is omitted.
        server.background.configuration.addProperty("capture_analytics", true);
        ClientConfig config = components.getClientConfig();
        List<Object> heard = new ArrayList<>();
        // The listener watches two keys, but only captureAnalytics changes, so it hears exactly
        // one call.
        config.addListener((key, value) -> heard.add(key + "=" + value), "captureAnalytics", "collectBreadcrumbs");

        // Runs the job on the test thread, so the request and the new config are in place when it
        // returns.
        components.coreJobsBuilder.visitSession.execute(new AtomicBoolean());

        JsonObject request = server.background.configurationRequests.get(0);
        assertFalse(request.getAsJsonObject("consents").get("places").getAsBoolean());
        assertTrue(config.isAnalyticsEnabled());
        assertEquals(List.of("captureAnalytics=true"), heard);
        // Omitted fields take defaults: breadcrumbs off and an interval of 86,400,000 ms, which is
        // 24 h.
        assertFalse(config.isBreadcrumbsEnabled());
        assertEquals(86400000L, config.getApplicationConfigurationInterval());
    }

    @Test
    public void anUnknownConsentIsLeftOutOfTheRequest() {
        components.coreJobsBuilder.visitSession.execute(new AtomicBoolean());

        // Without a stored consent, the places key is absent from the request rather than sent as
        // false.
        assertFalse(server.background.configurationRequests.get(0).getAsJsonObject("consents").has("places"));
    }
}
