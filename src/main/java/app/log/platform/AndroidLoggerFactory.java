/*
 * Caches one AndroidLogger per name, and lookup and creation happen under the factory's lock, so
 * concurrent callers asking for a name get the same instance.
 */
package app.log.platform;

import app.log.Logger;
import app.log.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

public class AndroidLoggerFactory implements LoggerFactory {
    public final Map<String,AndroidLogger> loggers = new HashMap<>();

    @Override
    public Logger getLogger(String name) {
        AndroidLogger log;
        synchronized(this) {
            log = loggers.get(name);
            if(log == null) {
                log = new AndroidLogger(name);
                loggers.put(name, log);
            }
            return log;
        }
    }
}
