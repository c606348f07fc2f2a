/*
 * Forwards calls to a Logger fetched by name from Loggers, one fixed level per method, in the same
 * way as PrivateLogger but with fewer methods.
 */
package app.logging;

import app.log.Logger;
import app.log.Loggers;

public class PublicLogger {

    public Logger delegate;

    public PublicLogger(String s) {
        delegate = Loggers.getLogger(s);
    }

    public void logObject(String s, Object o) {
        delegate.debug(s, o);
    }

    public void logTwoObjects(String s, Object o, Object o2) {
        delegate.debug(s, o, o2);
    }

    public void logArgs(String s, Object... objects) {
        delegate.debug(s, objects);
    }

    /**
     * Goes to the error level, the same as error.
     */
    public void logDetails(String s, Object... objects) {
        delegate.error(s, objects);
    }

    public void logMessage(String s, Object... objects) {
        delegate.info(s, objects);
    }

    /**
     * Goes to the trace level.
     */
    public void logCompact(String s, Object... objects) {
        delegate.trace(s, objects);
    }

    /**
     * Goes to the warn level.
     */
    public void logTagged(String s, Object... objects) {
        delegate.warn(s, objects);
    }

    public void error(String s, Object... objects) {
        delegate.error(s, objects);
    }
}
