package c.b.f.rest.context;

import app.logging.PrivateLogger;
import app.networking.HttpResponse;
import app.networking.HttpURLConnectionWrapper;
import app.pickup.RuntimeUtils;
import app.store.ConfigStore;
import com.ralrelix.internal.rest.context.AuthenticationProperties;
import com.ralrelix.internal.rest.context.GimbalUserAgentBuilder;
import json.internal.JsonMapper;
import json.internal.JsonReadException;
import json.internal.JsonWriteException;

import java.util.Map;

/**
 * Sends the REST workers' requests through the connection wrapper: the body goes out as JSON with
 * the SDK's headers, and a 200 answer is read back into the requested class. Any other answer is
 * thrown: 4xx as Http4xxException (from the wrapper), the rest as ServerException.
 */
public class HttpWrapperImpl implements HttpWrapper {

    /**
     * Probe flags that the workers set around their calls into this class.
     */
    public static transient boolean[] $jacocoData = new boolean[15];
    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(HttpWrapperImpl.class);

    public final HttpURLConnectionWrapper client;
    public final GimbalUserAgentBuilder userAgentBuilder;
    public final JsonMapper mapper;
    public final ConfigStore configStore;

    public HttpWrapperImpl(HttpURLConnectionWrapper client, GimbalUserAgentBuilder userAgentBuilder, JsonMapper mapper, ConfigStore configStore) {
        this.client = client;
        this.userAgentBuilder = userAgentBuilder;
        this.mapper = mapper;
        this.configStore = configStore;
    }

    public static boolean[] $jacocoInit() {
        return $jacocoData;
    }

    /**
     * The user agent goes into the given headers; the stored credentials become the wrapper's
     * Authorization header, which it adds to every request, DELETE included.
     */
    public void addDefaultHeaders(Map<String, String> headers) {
        headers.put(HttpURLConnectionWrapper.USER_AGENT, userAgentBuilder.getUserAgent());
        AuthenticationProperties credentials = configStore.getCredentials();
        if (credentials != null) {
            client.setBasicAuth(credentials.getUserName(), credentials.getUserPassword());
        }
    }

    public void addHeaders(Map<String, String> headers) {
        addDefaultHeaders(headers);
        headers.put(HttpURLConnectionWrapper.CONTENT_TYPE, HttpURLConnectionWrapper.JSON_TYPE);
    }

    public Object getResponse(String url, Class responseType, Map<String, String> headers) {
        addHeaders(headers);
        logger.logArgs("### GET {}  Headers: {}", url, headers);
        return sendRequest(url, responseType, headers, "GET", null);
    }

    /**
     * A null responseType discards the answer's body and returns null. A body or answer that does
     * not map to or from JSON is thrown as IllegalStateException.
     */
    public Object sendRequest(String url, Class responseType, Map<String, String> headers, String method, Object body) {
        String payload;
        try {
            payload = mapper.toJson(body);
        } catch (JsonWriteException e) {
            throw new IllegalStateException("Json Mapping failed - " + e.getMessage(), e);
        }
        HttpResponse response;
        if ("GET".equals(method)) {
            response = client.get(url, headers);
        } else if ("POST".equals(method)) {
            response = client.post(url, payload, headers);
        } else if ("PUT".equals(method)) {
            response = client.put(url, payload, headers);
        } else {
            response = client.delete(url);
        }
        if (!response.isSuccessful()) {
            logger.logArgs("### FAILED {} {} - {} {}", method, url, response.getStatusCode(), response.getErrorMessage());
            throw new ServerException(response.getStatusCode(), response.getErrorMessage());
        }
        if (responseType == null) {
            return null;
        }
        try {
            return mapper.fromJsonBytes(responseType, response.getBody());
        } catch (JsonReadException e) {
            throw new IllegalStateException("Json Mapping failed - " + e.getMessage(), e);
        }
    }
}
