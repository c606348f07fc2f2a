package app.networking;

/**
 * The outcome of one HttpURLConnectionWrapper request: the status code, and either the body of a
 * 200 answer or the error text (the server's error body, or the local I/O failure under status 600).
 */
public class HttpResponse {

    /**
     * Probe flags that HttpURLConnectionWrapper sets when it fills in a successful response.
     */
    public static transient boolean[] $jacocoData = new boolean[6];

    public boolean success;
    public byte[] data;
    public int statusCode;
    public String errorMessage;

    public HttpResponse() {
    }

    public static boolean[] $jacocoInit() {
        return $jacocoData;
    }

    public boolean isSuccessful() {
        return success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public byte[] getBody() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * The connection is already closed when the wrapper returns; this only lets go of the body.
     */
    public void close() {
        data = null;
    }
}
