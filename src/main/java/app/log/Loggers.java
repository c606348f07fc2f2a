package app.log;

import app.log.platform.LoggerProvider;

/**
 * Static entry point: the named logger of the factory that LoggerProvider chose.
 */
public final class Loggers {
    private Loggers() {
    }

    public static Logger getLogger(String name) {
        return LoggerProvider.INSTANCE.loggerFactory.getLogger(name);
    }
}
