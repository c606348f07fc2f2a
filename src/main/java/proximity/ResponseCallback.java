package proximity;

/**
 * Receives the reply to a ServerCommand: the value it produced, or an error code and message.
 */
public interface ResponseCallback<V> {

    void onResponse(V response);

    void onError(int errorCode, String message);
}
