package app.logging;

import i.b.b_2;
import i.b.c_2;

/**
 * Each method forwards its arguments unchanged to one delegate method, adding no filtering or
 * formatting.
 */
public class PrivateLogger {
    /**
     * Public and reassignable; each call reads it afresh, so a replacement applies at once.
     */
    public b_2 delegate;

    public PrivateLogger(String s) {
        this.delegate = c_2.b(s);
    }

    public void logObject(String s, Object o) {
        this.delegate.h(s, o);
    }

    public void logTwoObjects(String s, Object o, Object o2) {
        this.delegate.c(s, o, o2);
    }

    public void logArgs(String s, Object... a) {
        this.delegate.b(s, a);
    }

    public void logDetails(String s, Object... a) {
        this.delegate.f(s, a);
    }

    public void logMessage(String s, Object... a) {
        this.delegate.a(s, a);
    }

    public boolean isLoggable() {
        return this.delegate.d();
    }

    public boolean isActive() {
        return this.delegate.e();
    }

    public void logWarning(String s, Object... a) {
        this.delegate.i(s, a);
    }

    public void logError(String s, Object... a) {
        this.delegate.j(s, a);
    }
}
