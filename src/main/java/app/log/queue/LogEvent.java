package app.log.queue;

import app.log.delegate.DelegatingLogger;

/**
 * Holder filled by QueueLogger with the delegating logger and the format arguments.
 */
public class LogEvent implements LogSink {
        public Object[] arguments;
        public DelegatingLogger logger;
    }
