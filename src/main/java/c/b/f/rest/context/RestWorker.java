package c.b.f.rest.context;

import app.networking.Http4xxException;
import com.client.api.callback.ResultCallback;

import java.util.Map;

/**
 * One kind of REST request (GET, POST, PUT or DELETE). run sends it on the caller's thread and
 * returns the result or throws; send runs it on a new thread and hands the outcome to a callback.
 */
public abstract class RestWorker<T> {

    /**
     * The code given to the callback for a failure that carries no HTTP status, the same code the
     * connection wrapper gives a local I/O failure.
     */
    public static final int LOCAL_FAILURE = 600;

    public abstract T execute(String url, Map<String, String> headers, Object body, Class<T> responseType);

    public T run(String url, Map<String, String> headers, Object body, Class<T> responseType) {
        return execute(url, headers, body, responseType);
    }

    /**
     * Returns at once. An exception thrown by the callback itself ends the thread and is logged by
     * RequestFailedHandler.
     */
    public void send(final String url, final Map<String, String> headers, final Object body, final Class<T> responseType,
                     final ResultCallback<T> callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = RestWorker.this.run(url, headers, body, responseType);
                } catch (Http4xxException e) {
                    callback.onFailure(e.getStatusCode(), e.getErrorMessage());
                    return;
                } catch (ServerException e) {
                    callback.onFailure(e.getStatusCode(), e.getMessage());
                    return;
                } catch (RuntimeException e) {
                    callback.onFailure(LOCAL_FAILURE, e.getMessage());
                    return;
                }
                callback.onSuccess(result);
            }
        }, getClass().getSimpleName());
        thread.setUncaughtExceptionHandler(new RequestFailedHandler(this, url));
        thread.start();
    }

    public String describeUrl(String url) {
        return getClass().getSimpleName() + " " + url;
    }
}
