package app.log.delegate;

import app.log.Logger;
import app.log.queue.LogEvent;
import app.log.queue.LogSink;
import app.log.queue.QueueLogger;

import java.lang.reflect.Method;
import java.util.Queue;

// Forwards to the target logger once one is set; until then calls go to a
// queueing logger, or to the NOP logger when silent.
public class DelegatingLogger implements Logger {
    /**
     * volatile, so a target set by one thread is seen by getTarget on other threads without
     * locking.
     */
    public volatile Logger target;
    public Queue<LogEvent> events;
    public final boolean silent;
    public final String name;
    public QueueLogger queuingLogger;
    public Method logMethod;
    /**
     * Boolean rather than boolean: null means the lookup has not run yet.
     */
    public Boolean logMethodFound;

    public DelegatingLogger(String name,Queue<LogEvent> events, boolean silent) {
        this.name = name;
        this.events = events;
        this.silent = silent;
    }

    public void info(String s, Object... objects) {
        getTarget().info(s,objects);
    }

    public void debug(String s, Object... objects) {
        getTarget().debug(s,objects);
    }

    public void debug(String s, Object o, Object o2) {
        getTarget().debug(s,o,o2);
    }

    public boolean isDebugEnabled() {
        return getTarget().isDebugEnabled();
    }

    public boolean isTraceEnabled() {
        return getTarget().isTraceEnabled();
    }

    public void error(String s, Object... objects) {
        getTarget().error(s,objects);
    }

    public void error(String s, Throwable throwable) {
        getTarget().error(s,throwable);
    }

    public void debug(String s, Object o) {
        getTarget().debug(s,o);
    }

    public void trace(String s, Object... objects) {
        getTarget().trace(s,objects);
    }

    public void warn(String s, Object... objects) {
        getTarget().warn(s,objects);
    }

    // the target when set, else the NOP logger when silent,
    // else the lazily created queueing logger
    public Logger getTarget() {
        // Checked on every call, so setting target redirects all later calls at once; silent no
        // longer matters after that.
        if (target != null) {
            return target;
        } else if (silent) {
            return NopLogger.instance;
        } else{
            // Created only on first use while no target is set; it writes into the queue shared
            // with the factory.
            if (queuingLogger== null){
                queuingLogger = new QueueLogger(this,events);
            }
            return queuingLogger;
        }
    }

    // looks up a public log(LogSink) method on the target once and caches the result
    public boolean hasLogMethod(){
        if (logMethodFound!=null) return logMethodFound;
        // Call only after target is set; getClass on a null target throws NullPointerException.
        Class clz = target.getClass();
        try {
            // getMethod finds public methods only, inherited ones included, taking exactly one
            // LogSink parameter.
            logMethod = clz.getMethod("log",LogSink.class);
            boolean good = true;
            logMethodFound =  good;
        }catch( java.lang.NoSuchMethodException nsm){
            logMethodFound  = false;
        }
        return logMethodFound;
    }

    @Override
    public boolean equals(Object other){
        // Equal by exact class and name alone, matching hashCode; target and queue state are
        // ignored.
        return this==other||other!=null && DelegatingLogger.class == other.getClass() && name.equals(((DelegatingLogger)other).name);
    }

    @Override
    public int hashCode(){
        return name.hashCode();
    }
}
