package app.communication.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.AppComponents;
import app.beacon.ApiClient;
import app.location.AppStart;
import app.place.event.GeofenceEvent;
import app.sdk.internal.SdkManager;

import com.google.gson.JsonObject;
import com.ralrelix.hello.android.ui.activities.NotificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.StandInServer;

/**
 * Place events bring the communications created for the place through the stand-in manager; the
 * app's CommunicationListener hears them and their notifications are posted.
 */
@RunWith(RobolectricTestRunner.class)
public class CentralCommunicationManagerTest {

    /**
     * Used to reach the notification manager and the activities the notifications start.
     */
    private final Application application = RuntimeEnvironment.getApplication();
    private StandInServer server;
    /**
     * placeEvent parses this id as a long, so the id ApiClient returns must be numeric.
     */
    private String placeId;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.registration.addApiKey("key-1");
        // The content endpoint only searches organizations in this list, so the new organization
        // is added here.
        server.content.organizations.add(server.manager.addOrganization("Org", "server-key"));
        // ApiClient has to point at the server before createPlace and the other manager calls
        // below.
        ApiClient.managerUrl = server.baseUrl();
        placeId = ApiClient.createPlace("server-key", "beacon-1");
        AppStart appStart = new AppStart(server);
        // Set before start, like the other base URLs AppStart puts into the store.
        appStart.store.put("Communicate_Search_Base_Url", server.baseUrl());
        appStart.start("key-1");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** A published communication for the place, its trigger and notification set through the manager. */
    private void communication(String eventType, long delayInSeconds, String title) {
        // The manager's reply to the creation carries the new communication's id, which the next
        // three calls are built on.
        String id = ApiClient.gson.fromJson(manager("", "{\"name\":\"" + title + "\"}"), JsonObject.class)
                .get("id").getAsString();
        // The trigger names this test's place and an event type, "at" or "left", with a delay in
        // seconds.
        manager("/" + id + "/geofence_trigger", "{\"event_type\":\"" + eventType + "\",\"places\":[\"" + placeId
                + "\"],\"delay_in_seconds\":" + delayInSeconds + "}");
        manager("/" + id + "/notification", "{\"title\":\"" + title + "\",\"description\":\"d\",\"url\":\"u\"}");
        // Only published communications are returned by the content search.
        manager("/" + id + "/publish", "");
    }

    private String manager(String path, String json) {
        // The manager endpoint is called in process rather than over HTTP, using the
        // organization's server-key token. The reply body is decoded as UTF-8.
        return new String(server.manager.answer("POST", "/api/communications" + path, null, "Token token=server-key",
                json.getBytes(StandardCharsets.UTF_8)).body, StandardCharsets.UTF_8);
    }

    private void placeEvent(GeofenceEvent.Type type, long time) {
        GeofenceEvent event = new GeofenceEvent();
        event.type = type;
        // The numeric id must equal the one the trigger names; the uuid can be any value.
        event.placeId = Long.parseLong(placeId);
        event.placeUuid = "place-uuid";
        event.time = time;
        SdkManager.getInstance().listenerRegistry.onGeofenceEvent(event);
    }

    /** The sorted titles of the posted notifications, once there are at least this many (15 s at most). */
    private List<String> posted(int count) throws InterruptedException {
        // Each pass idles the main looper so queued notification posts run, then rebuilds the
        // sorted title list. The loop makes at most 300 passes of 50 ms, about 15 s. With a count
        // of 0 it returns after the first pass.
        NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            titles.clear();
            for (Notification notification : Shadows.shadowOf(notificationManager).getAllNotifications()) {
                // Every posted notification must use the visit_channel_id channel.
                assertEquals("visit_channel_id", notification.getChannelId());
                titles.add(notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            }
            Collections.sort(titles);
            if (titles.size() >= count) {
                break;
            }
            Thread.sleep(50);
        }
        return titles;
    }

    @Test
    public void arrivalAndDepartureBringTheirPublishedCommunicationsToTheAppAndItsNotifications() throws Exception {
        // As the app's beacon setup makes it: an arrival trigger, a notification, published.
        String id = ApiClient.createCommunication("server-key");
        ApiClient.triggerGeofence("server-key", placeId, id);
        ApiClient.sendNotification("server-key", id);
        ApiClient.publishCommunication("server-key", id);
        // This one has a trigger and a notification but is never published, so it must not appear.
        String unpublished = ApiClient.createCommunication("server-key");
        ApiClient.triggerGeofence("server-key", placeId, unpublished);
        ApiClient.sendNotification("server-key", unpublished);
        // A published departure communication, posted with no delay.
        communication("left", 0, "Goodbye");

        long now = System.currentTimeMillis();
        placeEvent(GeofenceEvent.Type.ARRIVE_EVENT, now);
        // Only the published arrival communication is expected, under the title the test expects
        // from the beacon-setup calls.
        assertEquals(List.of("Hello Gimbal Communicate"), posted(1));
        Intent started = Shadows.shadowOf(application).getNextStartedActivity();
        // The arrival also starts NotificationActivity.
        assertEquals(NotificationActivity.class.getName(), started.getComponent().getClassName());

        placeEvent(GeofenceEvent.Type.DEPART_EVENT, now + 1000);
        // The arrival's notification stays, and the sorted list puts "Goodbye" first.
        assertEquals(List.of("Goodbye", "Hello Gimbal Communicate"), posted(2));
    }

    @Test
    public void aDelayedCommunicationIsPostedOnlyAfterItsDelay() throws Exception {
        // Arrival trigger delayed by 2 s.
        communication("at", 2, "Later");
        long now = System.currentTimeMillis();
        placeEvent(GeofenceEvent.Type.ARRIVE_EVENT, now);
        ScheduledCommunicationRepository scheduled = SdkManager.getInstance().communicationProcessor.places.scheduledCommunications;
        // Waits up to 200 × 50 ms = 10 s for the delayed communication to be stored as scheduled.
        for (int i = 0; i < 200 && !scheduled.all().hasNext(); i++) {
            Thread.sleep(50);
        }
        // posted(0) takes one snapshot, so this proves nothing is shown while the communication is
        // still scheduled.
        assertEquals(List.of(), posted(0));

        assertEquals(List.of("Later"), posted(1));
        // The notification appears no earlier than 2 s after the event time.
        assertTrue(System.currentTimeMillis() >= now + 2000);
    }
}
