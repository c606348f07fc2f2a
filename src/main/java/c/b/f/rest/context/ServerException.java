/*
 * Unchecked exception that pairs an HTTP status code with a message; getStatusCode returns the
 * code.
 */
package c.b.f.rest.context;

public class ServerException extends RuntimeException {

    public int statusCode;


    public ServerException(int statusCode, String message) {
            super(message);
            this.statusCode = statusCode;

    }

    public int getStatusCode() {
            return statusCode;
    }

}
