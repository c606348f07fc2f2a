/*
 * Checks RestPostWorker posting a ClientStateInfo as JSON to a StandInServer and handing the
 * outcome to a ResultCallback. setUp stores credentials and a registration in a ConfigStore, from
 * which HttpWrapperFactoryImpl builds the wrapper the worker uses, so the headers asserted below
 * come from that store. The URL path picks the server's answer: echo paths return the posted body,
 * status paths answer with the given code.
 */
package c.b.f.rest.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.networking.HttpURLConnectionWrapper;
import app.pickup.RuntimeUtils;
import app.store.ClientConfig;
import app.store.ConfigStore;
import app.store.ConfigStore2;
import com.client.api.callback.ResultCallback;
import com.ralrelix.internal.protocol.ClientStateInfo;
import com.ralrelix.internal.protocol.RegistrationProperties;
import com.ralrelix.internal.rest.context.AuthenticationProperties;
import com.ralrelix.internal.rest.context.GimbalUserAgentBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RestPostWorkerTest {

    private StandInServer server;
    private RestPostWorker<ClientStateInfo> worker;

    /** Holds the one outcome a worker hands to its callback. */
    static class Outcome implements ResultCallback<ClientStateInfo> {
        final CountDownLatch done = new CountDownLatch(1);
        ClientStateInfo result;
        int statusCode;
        String errorMessage;

        @Override
        public void onSuccess(ClientStateInfo result) {
            this.result = result;
            done.countDown();
        }

        @Override
        public void onFailure(int statusCode, String errorMessage) {
            this.statusCode = statusCode;
            this.errorMessage = errorMessage;
            done.countDown();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        ConfigStore2 preferences = new ConfigStore2(context.getSharedPreferences("rest", Context.MODE_PRIVATE));
        ConfigStore store = new ConfigStore(preferences, new ClientConfig(preferences));
        AuthenticationProperties credentials = new AuthenticationProperties();
        credentials.setUserName("user");
        credentials.setUserPassword("pass");
        // These credentials are what the Authorization header carries.
        store.put("Authentication_Properties", credentials);
        RegistrationProperties registration = new RegistrationProperties();
        // The instance identifier ends the User-Agent header, as checked in the first test.
        registration.setApplicationInstanceIdentifier("instance-7");
        store.setRegistrationProperties(registration);
        HttpWrapperFactoryImpl factory = new HttpWrapperFactoryImpl(new HttpURLConnectionWrapper(),
                new GimbalUserAgentBuilder(context, store), store, RuntimeUtils.getTransportRuntime());
        worker = new RestPostWorker<>(factory.createWrapper());
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Every call posts the same request, api key key-1 with places enabled, and fails the test if
     * no callback arrives within 10 s.
     */
    private Outcome post(String url) throws InterruptedException {
        ClientStateInfo request = new ClientStateInfo();
        request.setApiKey("key-1");
        request.setPlacesEnabled(true);
        Outcome outcome = new Outcome();
        worker.sendAsync(url, request, ClientStateInfo.class, outcome);
        assertTrue(outcome.done.await(10, TimeUnit.SECONDS));
        return outcome;
    }

    @Test
    public void postsJsonWithTheSdkHeadersAndHandsBackTheParsedAnswer() throws Exception {
        Outcome outcome = post(server.baseUrl() + "echo/clientstate");

        // The server records each request, so the first is the one just posted.
        StandInServer.Request sent = server.requests().get(0);
        assertEquals("POST", sent.method);
        assertEquals("application/json", sent.header("Content-Type"));
        assertEquals("Basic dXNlcjpwYXNz", sent.header("Authorization"));
        assertTrue(sent.header("User-Agent"), sent.header("User-Agent").endsWith(" app-instance/instance-7"));
        // Field names are sent in snake case, as api_key.
        assertTrue(sent.body, sent.body.contains("\"api_key\":\"key-1\""));
        // The echoed body is parsed back into ClientStateInfo, so the result carries the values
        // that were sent.
        assertEquals("key-1", outcome.result.getApiKey());
        assertTrue(outcome.result.isPlacesEnabled());
    }

    @Test
    public void failedAnswersReachOnFailureWithTheirStatus() throws Exception {
        Outcome clientError = post(server.baseUrl() + "status/404/clientstate");
        assertNull(clientError.result);
        assertEquals(404, clientError.statusCode);
        // For 404 the message is the status reason text.
        assertEquals("Not Found", clientError.errorMessage);

        Outcome serverError = post(server.baseUrl() + "status/503/clientstate");
        assertEquals(503, serverError.statusCode);
        // For 503 the message is expected to contain the posted JSON, so here it is not the reason
        // text alone.
        assertTrue(serverError.errorMessage, serverError.errorMessage.contains("\"places_enabled\":true"));
    }

    @Test
    public void anUnreachableServerIsAnIoFailure() throws Exception {
        String url = server.baseUrl() + "echo/clientstate";
        // Closing the server first makes the connection fail before any request is received.
        server.close();

        Outcome outcome = post(url);

        // A failed connection is reported as status 600, outside the HTTP range, and no request
        // reaches the server's record.
        assertEquals(600, outcome.statusCode);
        assertEquals(0, server.requests().size());
    }
}
