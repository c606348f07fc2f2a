/*
 * Holds a connection wrapper, a user-agent builder, a config store and a JSON mapper given at
 * construction, and hands the same four references to every HttpWrapperImpl that createWrapper
 * builds. Callers get each wrapper back only as the empty HttpWrapper type.
 */
package c.b.f.rest.context;

import app.networking.HttpURLConnectionWrapper;
import app.store.ConfigStore;
import com.ralrelix.internal.rest.context.GimbalUserAgentBuilder;
import json.internal.JsonMapper;

public class HttpWrapperFactoryImpl {
    public HttpURLConnectionWrapper context;
    public ConfigStore persistence;
    public JsonMapper client;
    public final GimbalUserAgentBuilder userAgentBuilder;

    /**
     * Parameter names don't match their types, but assignment follows the types: for example, the
     * GimbalUserAgentBuilder argument named persistence goes into userAgentBuilder.
     */
    public HttpWrapperFactoryImpl(HttpURLConnectionWrapper client, GimbalUserAgentBuilder persistence, ConfigStore jsonProcessor, JsonMapper jsonMapper) {
        this.context = client;
        this.userAgentBuilder = persistence;
        this.persistence = jsonProcessor;
        this.client = jsonMapper;

    }

    public HttpWrapper createWrapper() {
        // The argument order here (connection, user agent, mapper, store) differs from this
        // constructor's order, and each call returns a new wrapper.
        return new HttpWrapperImpl(this.context, this.userAgentBuilder, this.client, this.persistence);
    }

}
