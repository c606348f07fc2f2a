/*
 * Wraps a Logger fetched by name from Loggers and forwards each call to one of its levels, passing
 * the pattern and arguments unchanged. Several methods reach the same level under different names,
 * and a few names differ from the level they use, so check the body before choosing a method.
 */
package app.logging;

import app.log.Logger;
import app.log.Loggers;

public class PrivateLogger {
    /**
     * Public and non-final, so any caller can swap the Logger every method forwards to.
     */
    public Logger delegate;

    public PrivateLogger(String s) {
        this.delegate = Loggers.getLogger(s);
    }

    public void logObject(String s, Object o) {
        this.delegate.debug(s, o);
    }

    public void logTwoObjects(String s, Object o, Object o2) {
        this.delegate.debug(s, o, o2);
    }

    public void logArgs(String s, Object... a) {
        this.delegate.debug(s, a);
    }

    /**
     * Goes to the error level.
     */
    public void logDetails(String s, Object... a) {
        this.delegate.error(s, a);
    }

    public void logMessage(String s, Object... a) {
        this.delegate.info(s, a);
    }

    /**
     * Reports whether debug is enabled, the same check as isDebugEnabled.
     */
    public boolean isLoggable() {
        return this.delegate.isDebugEnabled();
    }

    /**
     * Reports whether trace is enabled.
     */
    public boolean isActive() {
        return this.delegate.isTraceEnabled();
    }

    /**
     * Goes to the trace level, so its output appears only when trace is enabled.
     */
    public void logWarning(String s, Object... a) {
        this.delegate.trace(s, a);
    }

    /**
     * Goes to the warn level.
     */
    public void logError(String s, Object... a) {
        this.delegate.warn(s, a);
    }

    public void debug(String s, Object... a) {
        this.delegate.debug(s, a);
    }

    public void logDebug(String s, Object... a) {
        this.delegate.debug(s, a);
    }

    public void info(String s, Object... a) {
        this.delegate.info(s, a);
    }

    public void logInfo(String s, Object... a) {
        this.delegate.info(s, a);
    }

    public void i(String s, Object... a) {
        this.delegate.info(s, a);
    }

    public void warn(String s, Object... a) {
        this.delegate.warn(s, a);
    }

    public void error(String s, Object... a) {
        this.delegate.error(s, a);
    }

    public void e(String s, Object... a) {
        this.delegate.error(s, a);
    }

    public void trace(String s, Object... a) {
        this.delegate.trace(s, a);
    }

    public boolean isDebugEnabled() {
        return this.delegate.isDebugEnabled();
    }
}
