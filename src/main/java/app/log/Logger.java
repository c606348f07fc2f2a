package app.log;

/**
 * The SDK's logger: the ten calls its loggers implement and its wrappers use.
 */
public interface Logger {
    void info(String s, Object... objects);

    void debug(String s, Object... objects);

    void debug(String s, Object o, Object o2);

    boolean isDebugEnabled();

    boolean isTraceEnabled();

    void error(String s, Object... objects);

    void error(String s, Throwable throwable);

    void debug(String s, Object o);

    void trace(String s, Object... objects);

    void warn(String s, Object... objects);
}
