/*
 * Sets the JVM default time zone before starting the SDK against a StandInServer, then waits until
 * the background endpoint has recorded that zone. It then changes the default, broadcasts
 * ACTION_TIMEZONE_CHANGED and waits for the new zone to be recorded. The zone has to be set before
 * start because the first value checked is the one the SDK started in.
 */
package com.ralrelix.internal.timezone;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.location.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.TimeZone;

import stubs.StandInServer;

/** Once the SDK has started, a time zone change broadcast sends the new zone at once. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneChangeBroadcastReceiverTest {

    private StandInServer server;
    /**
     * Captured when the test instance is built, so tearDown can restore the JVM-wide default that
     * the test overwrites.
     */
    private final TimeZone original = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(original);
        server.close();
    }

    private boolean sent(String zone) throws InterruptedException {
        // Up to 250 polls of 20 ms each, about 5 s, looking for the zone among all recorded values
        // whichever key holds it.
        for (int i = 0; i < 250 && !server.background.timeZones.containsValue(zone); i++) {
            Thread.sleep(20);
        }
        return server.background.timeZones.containsValue(zone);
    }

    @Test
    public void aZoneChangeAfterTheStartIsSentAtOnce() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        server = StandInServer.start();
        server.registration.addApiKey("key-1");
        AppStart app = new AppStart(server);
        app.store.put("Server_Base_Url", server.baseUrl());
        app.start("key-1");
        // The time zone job sends the zone the SDK started in.
        assertTrue(sent("America/New_York"));

        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        // Robolectric queues the broadcast on the main looper, and idling the looper delivers it
        // to the receiver.
        ShadowLooper.idleMainLooper();

        assertTrue(sent("Asia/Tokyo"));
    }
}
