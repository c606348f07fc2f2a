package lib.log.level;

/**
 * The SDK's log levels, 1 trace, 2 debug, 3 info, 4 warn, 5 error, against android.util.Log's
 * priorities (2 verbose up to 6 error).
 */
public final class LogLevels {
    private static final String[] NAMES = {"", "TRACE", "DEBUG", "INFO", "WARN", "ERROR"};

    private LogLevels() {
    }

    public static int toPriority(int level) {
        return level + 1;
    }

    /** Zero or more when the level reaches the given priority. */
    public static int compareToPriority(int level, int priority) {
        return toPriority(level) - priority;
    }

    public static String name(int level) {
        return level > 0 && level < NAMES.length ? NAMES[level] : "";
    }
}
