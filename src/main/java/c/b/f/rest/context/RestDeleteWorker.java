/*
 * Sends a DELETE through the HttpWrapperImpl, using only the default headers. It ignores the
 * headers, request body and response type it is given, and always returns null.
 */
package c.b.f.rest.context;

import java.util.HashMap;
import java.util.Map;

public class RestDeleteWorker extends RestWorker {

    public final HttpWrapper httpWrapper;

    public RestDeleteWorker(HttpWrapper httpWrapper) {
        this.httpWrapper = httpWrapper;
    }

    @Override
    public Object execute(String url, Map headers, Object request, Class responseTypeReference) {
        // The cast throws ClassCastException if the wrapper given to the constructor is not an
        // HttpWrapperImpl.
        HttpWrapperImpl wrapper = (HttpWrapperImpl)this.httpWrapper;
        // A fresh map is used, so the caller's headers argument is never sent.
        HashMap<String,String> header = new HashMap<>();
        wrapper.addDefaultHeaders(header);
        HttpWrapperImpl.logger.debug("### DELETE {}  Headers: {}", url, header);
        wrapper.sendRequest(url, null, header,"DELETE",null);
        return null;
    }
}
