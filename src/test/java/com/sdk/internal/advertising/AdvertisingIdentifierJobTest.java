/*
 * Builds fresh AppComponents pointed at a StandInServer and takes the AdvertisingIdentifierJob
 * made by the core jobs builder. It replaces the job's provider with one that reports ad-1 with ad
 * tracking not limited. The test walks the job's gates in order: a stored registration schedules
 * the job, but it can run only once the client configuration allows identifier collection. Two
 * runs then produce a single request, and the identifier is stored as sent.
 */
package com.sdk.internal.advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import advertising.AdvertisingIdentifierProvider;
import app.AppComponents;
import app.jobs.Job;
import app.store.ConfigStore;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.JsonObject;
import com.ralrelix.internal.protocol.AdvertisingIdentifierInfo;
import com.ralrelix.internal.protocol.RegistrationProperties;
import com.ralrelix.protocol.ApplicationConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import stubs.StandInServer;

/** The advertising identifier job as the core jobs build and schedule it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdentifierJobTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Counts every request to the advertising identifier path, whatever its method.
     */
    private long puts() {
        return server.requests().stream().filter(r -> r.path.endsWith("/advertisingidentifier")).count();
    }

    @Test
    public void aRegistrationSchedulesItAndAnAllowedNewIdIsSentOnceAndKeptAsSent() {
        // The shared instance is cleared before initialize so the components are built for this
        // test.
        AppComponents.instance = null;
        AppComponents.initialize(RuntimeEnvironment.getApplication());
        AppComponents c = AppComponents.getInstance();
        ConfigStore store = c.getConfigStore();
        store.put("Server_Base_Url", server.baseUrl());
        AdvertisingIdentifierJob job = c.coreJobsBuilder.syncJob;
        // The device's advertising-id service is a host; this stands in for it.
        job.provider = new AdvertisingIdentifierProvider() {
            @Override
            public AdvertisingIdentifierInfo getAdvertisingIdentifierInfo() {
                return null;
            }

            @Override
            public AdvertisingIdClient.Info getAdvertisingIdInfo() {
                // The second argument is limit-ad-tracking, and false here is recorded by the
                // server as ENABLED tracking.
                return new AdvertisingIdClient.Info("ad-1", false);
            }
        };
        RegistrationProperties registration = new RegistrationProperties();
        registration.setUserId("user-1");
        store.put("Registration_Properties", registration);
        // Storing a registration with a user id is enough to give the job a next run time earlier
        // than Job.NEVER.
        assertTrue(job.getNextScheduledTime() < Job.NEVER);
        // Being scheduled does not make the job runnable: canRun stays false until
        // allowCollectIDFA is set in the configuration.
        assertFalse(job.canRun());
        ApplicationConfiguration configuration = new ApplicationConfiguration();
        configuration.allowCollectIDFA = true;
        c.getClientConfig().setConfiguration(configuration);
        assertTrue(job.canRun());

        job.execute(new AtomicBoolean());
        // The second run finds ad-1 already stored as sent and sends nothing, which the count of 1
        // below confirms.
        job.execute(new AtomicBoolean());

        JsonObject sent = server.advertising.identifiers.get("user-1");
        assertEquals("ad-1", sent.get("advertising_identifier").getAsString());
        assertEquals("ENABLED", sent.get("advertising_tracking_enabled").getAsString());
        assertEquals("ad-1", store.getAdvertisingIdentifierInfo().getAdvertisingIdentifier());
        assertEquals(1, puts());
    }
}
