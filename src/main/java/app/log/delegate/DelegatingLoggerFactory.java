package app.log.delegate;

import app.log.Logger;
import app.log.LoggerFactory;
import app.log.queue.LogEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class DelegatingLoggerFactory implements LoggerFactory {
    /**
     * Read only when a logger is created; changing it later leaves existing loggers as they are.
     */
    public boolean silent = false;
    public final Map<String,DelegatingLogger> loggers = new HashMap();
    /**
     * One unbounded queue shared by every logger this factory creates.
     */
    public final LinkedBlockingQueue<LogEvent> events = new LinkedBlockingQueue();



    /**
     * Returns the delegating logger for the name, creating it on first use.
     * Unless silent, its logs are enqueued until a target is set.
     * 
     * @param name logger name
     * @return a logger implementation instance
     */
    @Override
    public  synchronized Logger getLogger(String name) {
        // The method is synchronized, so concurrent calls for one name get the same instance.
        DelegatingLogger logger = loggers.get(name);
        if(logger != null) {
            return logger;
        } else {
            logger = new DelegatingLogger(name,events,silent);
            loggers.put(name, logger);
            return logger;
        }
    }
}
