package app.log.queue;

import app.log.delegate.DelegatingLogger;

/**
 * Holder filled by QueueLogger with the delegating logger, the level, the format string, its
 * arguments and the throwable.
 */
public class LogEvent implements LogSink {
        public int level;
        public String message;
        public Throwable throwable;
        public Object[] arguments;
        public DelegatingLogger logger;
    }
