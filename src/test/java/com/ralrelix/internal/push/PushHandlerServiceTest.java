/*
 * Starts the SDK against a StandInServer with FirebaseStandIn acting both as token provider and as
 * messaging wrapper, then switches push and watches the token the server holds for the user. setUp
 * runs in a fixed order: it registers the API key, wires FirebaseStandIn into both push
 * components, points Server_Base_Url at the server and starts, and only then reads the user id
 * from the registration that the start stored. The first test follows the token on and off. The
 * second sends a communication to the token and waits for the posted notification and the started
 * activity.
 */
package com.ralrelix.internal.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.AppComponents;
import app.location.AppStart;
import app.pickup.RuntimeUtils;
import app.push.PushProcessorImpl;
import app.store.ConfigStore;

import com.ralrelix.hello.android.ui.activities.NotificationActivity;
import com.ralrelix.internal.communication.InternalCommunication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.Objects;

import stubs.FirebaseStandIn;
import stubs.StandInServer;

/**
 * Push through the started SDK: the device's token goes to the stand-in server when push is on and
 * is deleted when it is turned off; a push sent to that token reaches the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FirebaseStandIn.Scheduler.class)
public class PushHandlerServiceTest {

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Supplies the token token-1, and it is also what server.push.send delivers through.
     */
    private final FirebaseStandIn firebase = new FirebaseStandIn("token-1");
    private StandInServer server;
    private String userId;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server, and tearDown closes it.
        server = StandInServer.start();
        server.registration.addApiKey("key-1");
        AppStart appStart = new AppStart(server);
        AppComponents components = AppComponents.getInstance();
        components.pushSyncService.tokenProvider = firebase;
        ((PushProcessorImpl) components.pushSettings).messagingWrapper = firebase;
        ConfigStore store = appStart.store;
        store.put("Server_Base_Url", server.baseUrl());
        appStart.start("key-1");
        // Read after start, because the registration holding the user id only exists once the
        // start has stored it.
        userId = store.getRegistrationProperties().getUserId();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Switches push as the SDK does and runs the work it queues; returns the user's token on the
     * server once it is the one expected (10 s at most).
     */
    private String push(boolean enabled, String expected) throws InterruptedException {
        ((PushProcessorImpl) AppComponents.getInstance().pushSettings).setPushEnabled(enabled);
        // Work queued through the shadowed FirebaseStandIn scheduler does not run by itself, so it
        // is run here before the server is polled.
        FirebaseStandIn.runQueuedWork();
        // Up to 200 polls of 50 ms each, which is about 10 s; the loop stops early once the
        // server's token equals expected, and null counts as a match for a deleted token.
        for (int i = 0; i < 200 && !Objects.equals(server.push.token(userId), expected); i++) {
            Thread.sleep(50);
        }
        return server.push.token(userId);
    }

    @Test
    public void theTokenIsPostedWhenPushIsOnAndDeletedWhenItIsTurnedOff() throws Exception {
        assertEquals("token-1", push(true, "token-1"));

        assertNull(push(false, null));
        // With the token deleted the server has nowhere to send, so send reports false.
        assertFalse(server.push.send(userId, firebase, Map.of()));
    }

    @Test
    public void aPushedCommunicationReachesTheAppAndPostsItsNotification() throws Exception {
        // The token must be on the server before a push can be sent to the user.
        push(true, "token-1");
        InternalCommunication communication = new InternalCommunication();
        communication.setIdentifier("c-1");
        communication.setTitle("Pushed");
        communication.setDescription("d");
        communication.setContentUrl("u");
        communication.setType(InternalCommunication.CommunicationType.INSTANT_PUSH);

        // The payload carries the communication as JSON from the transport mapper, under the key
        // communication; true means the server found a token to send to.
        assertTrue(server.push.send(userId, firebase,
                Map.of("communication", RuntimeUtils.getTransportRuntime().toJson(communication))));
        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each pass idles the main looper so that work posted to the main thread can run, then
        // waits 50 ms, for up to 200 passes.
        for (int i = 0; i < 200 && Shadows.shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // If the wait ran out with nothing posted, get(0) throws and the test fails here.
        Notification posted = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Pushed", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The same push also started NotificationActivity, which Robolectric reports as the next
        // started activity.
        assertEquals(NotificationActivity.class.getName(),
                Shadows.shadowOf(application).getNextStartedActivity().getComponent().getClassName());
    }
}
