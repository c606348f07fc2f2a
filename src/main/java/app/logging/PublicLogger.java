package app.logging;

import i.b.b_2;
import i.b.c_2;

/**
 * Same forwarding as PrivateLogger without the two boolean queries; logCompact and logTagged reach
 * delegate methods i and j, like logWarning and logError there.
 */
public class PublicLogger {

    public b_2 delegate;

    public PublicLogger(String s) {
        delegate = c_2.b(s);
    }

    public void logObject(String s, Object o) {
        delegate.h(s, o);
    }

    public void logTwoObjects(String s, Object o, Object o2) {
        delegate.c(s, o, o2);
    }

    public void logArgs(String s, Object... objects) {
        delegate.b(s, objects);
    }

    public void logDetails(String s, Object... objects) {
        delegate.f(s, objects);
    }

    public void logMessage(String s, Object... objects) {
        delegate.a(s, objects);
    }

    public void logCompact(String s, Object... objects) {
        delegate.i(s, objects);
    }

    public void logTagged(String s, Object... objects) {
        delegate.j(s, objects);
    }
}
