/*
 * Turns each logging call into a LogEvent that carries the owning DelegatingLogger, a numeric
 * level, the raw format string, its arguments and any throwable, and appends it to a queue shared
 * with other loggers. Nothing is formatted here; the raw parts are kept. The levels used are error
 * 1, warn 2, info 3, debug 4 and trace 5.
 */
package app.log.queue;

import app.core.base.text.format.MessageFormatting;
import app.log.Logger;
import app.log.Marker;
import app.log.delegate.DelegatingLogger;

import java.util.Queue;

// low level logger that enqueues events for later processing.
public class QueueLogger implements Logger {
    public DelegatingLogger delegate;
    public String name;
    public Queue<LogEvent> events;

    public QueueLogger(DelegatingLogger delegate, Queue<LogEvent> events) {
        this.delegate = delegate;
        this.name = delegate.name;
        // shared event queue
        this.events = events;
    }

    @Override
    public boolean isTraceEnabled() {
        // Always true, so callers never skip building trace or debug calls while events are being
        // queued.
        return true;
    }

    @Override
    public void info(String s, Object... objects) {
        log(3,null,s,objects);
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public void debug(String s, Object... objects) {
        log(4,null,s,objects);
    }

    @Override
    public void debug(String s, Object o, Object o2) {
        // A Throwable second argument is split off as the event's throwable; otherwise both
        // arguments are kept.
        if (o2 instanceof Throwable){
            logThrowable(4,null,s,new Object[]{o},(Throwable)o2);
        } else{
            logThrowable(4,null,s,new Object[]{o,o2},null);
        }
    }

    @Override
    public void error(String s, Object... objects) {
        log(1,null,s,objects);
    }


    @Override
    public void error(String s, Throwable throwable) {
        logThrowable(1,null,s,null,throwable);
    }

    @Override
    public void debug(String s, Object o) {
        // The single argument stays an argument even when it is a Throwable.
        logThrowable(4,null,s,new Object[]{o},null);
    }

    @Override
    public void trace(String s, Object... objects) {
        log(5,null,s,objects);
    }

    @Override
    public void warn(String s, Object... objects) {
        log(2,null,s,objects);
    }


    // splits a trailing throwable off the arguments before enqueueing
    public final void log(int level,Marker marker,String s,Object[] objects){
        final Throwable error = MessageFormatting.lastThrowable(objects);
        if (error != null){
            // For example, ("x {}", [5, ex]) is queued with the arguments from withoutLast and ex
            // as its throwable.
            logThrowable(level,marker,s,MessageFormatting.withoutLast(objects),error);
        } else{
            logThrowable(level,marker,s,objects,null);
        }
    }

    // the logger, level, format string, arguments and throwable are kept on the queued event
    public final void logThrowable(int level,Marker marker,String s,Object[] objects,Throwable throwable){
        LogEvent event = new LogEvent();
        event.level = level;
        System.currentTimeMillis();
        event.logger = delegate;
        event.message = s;
        Thread.currentThread().getName();
        event.arguments = objects;
        event.throwable = throwable;
        // Queue.add throws when a capacity-bounded queue is full, whereas the factory's
        // LinkedBlockingQueue is unbounded.
        events.add(event);
    }
}
