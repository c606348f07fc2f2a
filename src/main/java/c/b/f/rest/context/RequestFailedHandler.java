/*
 * A thread exception handler that, on failure, builds a "RequestFailed" message from the worker's
 * description of the stored URL plus the throwable's message.
 */
package c.b.f.rest.context;

import app.util2.ThreadExceptionHandler;

public class RequestFailedHandler extends ThreadExceptionHandler {
    public final String url;
    public final RestWorker worker;

    public RequestFailedHandler(RestWorker worker, String str) {
        super();
        this.worker = worker;
        this.url = str;
    }

    @Override
    public String describeFailure(Thread thread, Throwable th) {
        // The URL text comes from the worker's describeUrl rather than from the raw url field.
        String description = worker.describeUrl(this.url);
        return formatMessage("RequestFailed {}:   / {}", description, th.getMessage());
    }
}
