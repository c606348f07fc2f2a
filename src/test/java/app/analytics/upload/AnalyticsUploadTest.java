package app.analytics.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.AppComponents;
import app.location.AppStart;
import app.place.event.GeofenceEvent;
import app.sdk.internal.SdkManager;
import app.store.ConfigStore;

import com.google.gson.JsonObject;
import com.ralrelix.internal.protocol.RegistrationProperties;
import com.ralrelix.protocol.ApplicationConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.StandInServer;

/**
 * Place events become analytics events in the SDK's event file; the upload job posts the file to
 * the analytics endpoint and deletes it once it is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadTest {

    private StandInServer server;
    private ConfigStore store;
    /**
     * The writer of the event processor, read directly by queued() and checked for remaining files
     * after an upload.
     */
    private LogFileQueue queue;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.registration.addApiKey("key-1");
        AppStart app = new AppStart(server);
        // Rewriting Api_Base_Url in this store changes where the next upload goes without
        // restarting the SDK.
        store = app.store;
        // The server answers 500 here, so an upload fails until a test points it at the endpoint.
        store.put("Api_Base_Url", server.baseUrl() + "status/500/");
        // start waits for the registration, so the user id and password checked later in the test
        // already exist.
        app.start("key-1");
        // The cast reaches the processor's writer, which is the queue that arrival events are
        // appended to.
        queue = ((EventLogProcessorImpl) AppComponents.getInstance().eventProcessor).writer;
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * The event goes straight to the SDK's listener registry, so no location or geofencing is
     * involved. Place 7 has the uuid "place-7".
     */
    private static void arrival() {
        GeofenceEvent event = new GeofenceEvent();
        event.type = GeofenceEvent.Type.ARRIVE_EVENT;
        event.placeId = 7L;
        event.placeUuid = "place-7";
        event.time = 1000L;
        SdkManager.getInstance().listenerRegistry.onGeofenceEvent(event);
    }

    /**
     * Collects the lines of every listed file into a list. The files stay in place, which is why
     * calling it again after a failed upload gives the same lines.
     */
    private List<String> queued() throws Exception {
        List<String> lines = new ArrayList<>();
        queue.processFiles(new EventFileReader(queue, lines), queue.listFiles(), "read");
        return lines;
    }

    /**
     * Runs the upload job on the test thread, so a failed post surfaces here as the
     * IllegalStateException the test expects.
     */
    private static void upload() {
        AppComponents.getInstance().coreJobsBuilder.beaconJob.execute(new AtomicBoolean());
    }

    @Test
    public void anArrivalIsLoggedAndUploadedThenItsFileIsDeletedAndAFailedUploadKeepsIt() throws Exception {
        // Capture is switched on by setting the client configuration directly rather than by
        // running the configuration job. Without this step, the arrival logs nothing, as the
        // second test shows.
        ApplicationConfiguration configuration = new ApplicationConfiguration();
        configuration.setCaptureAnalytics(true);
        AppComponents.getInstance().getClientConfig().setConfiguration(configuration);

        arrival();
        List<String> lines = queued();
        assertEquals(1, lines.size());
        assertTrue(lines.get(0), lines.get(0).contains("\"PLACE\""));

        try {
            upload();
            fail("a 500 answer fails the upload");
        } catch (IllegalStateException expected) {
        }
        // The failed upload must keep the file unchanged, with the same lines in the same order.
        assertEquals(lines, queued());

        // The server root routes the next post to the analytics endpoint at /v10/analytics/.
        store.put("Api_Base_Url", server.baseUrl());
        upload();
        assertFalse(queue.listFiles().hasNext());
        assertEquals(1, server.analytics.events.size());
        JsonObject event = server.analytics.events.get(0);
        assertEquals("PLACE", event.get("type").getAsString());
        RegistrationProperties registration = store.getRegistrationProperties();
        assertEquals(registration.getUserId(), event.get("userId").getAsString());
        JsonObject attributes = event.getAsJsonObject("attributes");
        assertEquals("AT", attributes.get("EVENT_TYPE").getAsString());
        // PLACE_ID carries the place uuid, not the numeric id 7.
        assertEquals("place-7", attributes.get("PLACE_ID").getAsString());
        // The upload is the last request the server recorded.
        StandInServer.Request request = server.requests().get(server.requests().size() - 1);
        assertEquals("/v10/analytics/", request.path);
        assertEquals("android", request.header("X-Client-Platform"));
        String credentials = registration.getUserId() + ":" + registration.getPassword();
        // The header is "Basic " followed by the Base64 of "userId:password" from the stored
        // registration.
        assertEquals("Basic " + Base64.getEncoder().encodeToString(credentials.getBytes()), request.header("Authorization"));
        assertEquals(java.util.TimeZone.getDefault().getID(), request.header("X-Client-Timezone"));
    }

    @Test
    public void withAnalyticsOffAnArrivalLogsNothing() throws Exception {
        arrival();
        // No configuration is set here, so capture stays at its default and the queue stays empty.
        assertEquals(List.of(), queued());
    }
}
