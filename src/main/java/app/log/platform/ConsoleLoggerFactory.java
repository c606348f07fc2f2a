/*
 * Caches one ConsoleLogger per name, and lookup and creation happen under the factory's lock, so
 * concurrent callers asking for a name get the same instance.
 */
package app.log.platform;

import app.log.Logger;
import app.log.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

public class ConsoleLoggerFactory implements LoggerFactory {
    public final Map<String,ConsoleLogger> loggers = new HashMap<>();

    @Override
    public Logger getLogger(String name) {
        ConsoleLogger log;
        synchronized(this) {
            log = loggers.get(name);
            if(log == null) {
                log = new ConsoleLogger(name);
                loggers.put(name, log);
            }
            return log;
        }
    }
}
