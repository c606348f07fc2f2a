/*
 * Builds a ConfigStore on its own shared preferences pointed at a StandInServer and wires a
 * RegistrationInstanceManager to it through the real HTTP wrapper and transport mapper. Every
 * write to the registration key and to the refresh key lands in a queue. Setting an API key and
 * clearing registrations makes the manager post a registration, and the tests read the writes in
 * order: first the removal, then the server's answer. A known key registers, and a refresh
 * re-posts the same instance identifier without writing a new registration; an unknown key is
 * answered but stays unregistered.
 */
package com.sdk.internal.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.networking.HttpURLConnectionWrapper;
import app.pickup.RuntimeUtils;
import app.store.ClientConfig;
import app.store.ConfigStore;
import app.store.ConfigStore2;
import app.util.SystemTimeProvider;
import c.b.f.rest.context.HttpWrapperFactoryImpl;
import c.b.f.rest.context.UrlBuilderImpl;
import c.b.f.rest.context.WorkerFactory;
import com.ralrelix.internal.protocol.RegistrationProperties;
import com.ralrelix.internal.rest.context.GimbalUserAgentBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationInstanceManagerTest {

    private StandInServer server;
    private ConfigStore store;
    /**
     * Holds every Registration_Properties write in order; a removal is stored as the string
     * removed because the queue cannot hold null.
     */
    private final BlockingQueue<Object> registrations = new LinkedBlockingQueue<>();
    /**
     * Holds the Registration_Refresh values in the order written.
     */
    private final BlockingQueue<Object> refreshFlags = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.registration.addApiKey("key-1");
        Context context = RuntimeEnvironment.getApplication();
        ConfigStore2 preferences = new ConfigStore2(context.getSharedPreferences("registration", Context.MODE_PRIVATE));
        store = new ConfigStore(preferences, new ClientConfig(preferences));
        store.put("Platform_Base_Url", server.baseUrl());
        HttpWrapperFactoryImpl factory = new HttpWrapperFactoryImpl(new HttpURLConnectionWrapper(),
                new GimbalUserAgentBuilder(context, store), store, RuntimeUtils.getTransportRuntime());
        // The manager is not kept in a field; it acts on changes to the store it is given.
        new RegistrationInstanceManager(store, null, null, new SystemTimeProvider(), "sender-1",
                new UrlBuilderImpl(store), new WorkerFactory(factory.createWrapper()), null,
                new RegistrationInstanceSettings(context));
        store.addListener((key, value) -> registrations.add(value == null ? "removed" : value), "Registration_Properties");
        store.addListener((key, value) -> refreshFlags.add(value), "Registration_Refresh");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Waits up to 10 s for the next write and fails with a message if none arrives.
     */
    private Object next(BlockingQueue<Object> queue) throws InterruptedException {
        Object value = queue.poll(10, TimeUnit.SECONDS);
        assertNotNull("nothing written in time", value);
        return value;
    }

    @Test
    public void aRemovedRegistrationRegistersAgainAndARefreshKeepsTheIssuedIds() throws Exception {
        store.put("Api_Key", "key-1");
        // Clearing writes the removal first, and the manager then registers with the stored key.
        store.clearRegistrations();
        assertEquals("removed", next(registrations));

        // The second write is the server's answer, carrying the identifiers it issued.
        RegistrationProperties registration = (RegistrationProperties) next(registrations);
        assertTrue(store.isRegistered());
        assertEquals(registration.getUserId(), store.getRegistrationProperties().getUserId());
        assertNotNull(registration.getApplicationInstanceIdentifier());
        assertNotNull(registration.getOrganizationId());
        assertNotNull(registration.getReceiverUUID());
        assertEquals("com.ralrelix.hello.android", registration.getApplicationIdentifier());
        assertTrue(registration.getRegistrationTimestamp() > 0);
        // The first request the server saw is the registration POST, and its JSON body carries the
        // API key and the sender id given to the manager.
        StandInServer.Request sent = server.requests().get(0);
        assertEquals("POST", sent.method);
        assertTrue(sent.body, sent.body.contains("\"api_key\":\"key-1\""));
        assertTrue(sent.body, sent.body.contains("\"sender_id\":\"sender-1\""));

        store.refreshRegistration();
        // A refresh sets the flag to true and sets it back to false once the refresh is done.
        assertEquals(Boolean.TRUE, next(refreshFlags));
        assertEquals(Boolean.FALSE, next(refreshFlags));
        // The refresh is a second request carrying the same instance identifier, and it caused no
        // new registration write.
        assertEquals(2, server.requests().size());
        assertTrue(server.requests().get(1).body.contains(registration.getApplicationInstanceIdentifier()));
        assertTrue(registrations.isEmpty());
        assertEquals(registration.getUserId(), store.getRegistrationProperties().getUserId());
    }

    @Test
    public void anUnknownApiKeyIsRefusedAndLeavesItUnregistered() throws Exception {
        store.put("Api_Key", "key-2");
        store.clearRegistrations();
        assertEquals("removed", next(registrations));

        RegistrationProperties registration = (RegistrationProperties) next(registrations);
        // An unknown key still produces a stored answer, but one that is not registered, and only
        // the one request was made.
        assertFalse(registration.registered());
        assertFalse(store.isRegistered());
        assertEquals(1, server.requests().size());
    }
}
