/*
 * Logs to Android logcat under a short tag and forwards every call to LogDispatcher with a numeric
 * level, whatever the level filter says. Logcat output is gated by comparing LogLevels.toPriority
 * of the shared LogConfig level with the Android priority of each call, from verbose 2 to error 6.
 * Messages get a per-thread prefix from threadPrefix, and a trailing Throwable argument has its
 * stack trace printed and is passed to the dispatcher.
 */
package app.log.platform;

import android.util.Log;

import app.core.base.text.format.MessageFormatting;
import app.log.delegate.AbstractLogger;
import app.logging.dispatch.LogDispatcher;

import lib.log.level.LogLevels;

import java.util.HashMap;
import java.util.Map;

public class AndroidLogger extends AbstractLogger {
    public String tag;
    public LogConfig config;
    public Map<String, String> threadPrefixCache = new HashMap();
    public long lastCleared;
    public AndroidLogger(String name) {
        super();
        this.name=name;
        // The tag is "G." plus the text after the last dot, so "app.net.Client" gives "G.Client";
        // a name without a dot is used whole.
        int last = name.lastIndexOf('.');
        if (last >= 0) {
            tag = "G."+name.substring(last+1);
        } else {
            tag = "G."+name;
        }
        // All loggers share one LogConfig, which is created here on first construction if none
        // exists yet.
        if (LogConfig.instance == null){
            LogConfig.instance = new LogConfig();
        }
        config = LogConfig.instance;
    }

    public void info(String text, Object[] o) {
        if (LogLevels.toPriority(config.level)<= 4) {
            Log.i(tag, formatMessage(text,o));
        }
        // The dispatcher receives every call, even when logcat output is filtered out.
        LogDispatcher.log(3,name, formatMessage(text,o),extractThrowable(o));
    }

    @Override
    public void debug(String s, Object[] objects) {
        if (isDebugEnabled()){
            Log.d(tag,formatMessage(s,objects));
        }
        LogDispatcher.log(2,name, formatMessage(s,objects),extractThrowable(objects));
    }

    public void debug(String s, Object o, Object o2) {
        if (isDebugEnabled()){
            Log.d(tag,formatMessage(s,o,o2));
        }
        // Only the second argument is checked for a Throwable to print and forward.
        LogDispatcher.log(2,name, formatMessage(s,o,o2),printThrowable(o2));
    }

    public boolean isDebugEnabled() {
        return LogLevels.toPriority(config.level) <=3;
    }

    public boolean isTraceEnabled() {
        return LogLevels.toPriority(config.level) <=2;
    }

    public void error(String s, Object[] objects) {
        if (LogLevels.toPriority(config.level) <=6) {
            Log.e(tag, formatMessage(s,objects));
        }
        LogDispatcher.log(5, name, formatMessage(s, objects), extractThrowable(objects));
    }

    @Override
    public void error(String s, Throwable throwable) {
        if (LogLevels.toPriority(config.level) <=6) {
            Log.e(tag, s, throwable);
            // The stack trace is printed only when error output is enabled, but the dispatcher
            // gets the throwable either way.
            printThrowable(throwable);
        }
        LogDispatcher.log(5, name, s, throwable);
    }

    @Override
    public void debug(String s, Object o) {
        if (isDebugEnabled()){
            Log.d(tag,formatMessage(s,o,null));
        }
        // The single argument is both formatted into the message and offered as the throwable, so
        // debug(s, ex) forwards ex.
        LogDispatcher.log(2,name, formatMessage(s,o,null),printThrowable(o));
    }

    @Override
    public void trace(String s, Object[] objects) {
        if (isTraceEnabled()) {
            Log.v(tag,formatMessage(s,objects));
        }
        LogDispatcher.log(1,name, formatMessage(s,objects),extractThrowable(objects));
    }

    @Override
    public void warn(String s, Object[] objects) {
        if (LogLevels.toPriority(config.level) <=5) {
            Log.w(tag,formatMessage(s,objects));
        }
        LogDispatcher.log(4,name, formatMessage(s,objects),extractThrowable(objects));
    }

    public final String formatMessage(String s, Object o, Object o2){
        return threadPrefix()+ MessageFormatting.format(s,new Object[]{o,o2});
    }

    public final String formatMessage(String s, Object[] objects) {
        return threadPrefix()+MessageFormatting.format(s,objects);
    }

    /**
     * Returns the last argument when it is a Throwable, printing its stack trace as a side effect;
     * a null or empty array gives null.
     */
    public final Throwable extractThrowable(Object[] o){
        if (o==null) return null;
        if (o.length<1) return null;
        return printThrowable(o[o.length-1]);
    }

    // thread name padded to a fixed width, cached per thread; the cache is cleared hourly
    public final synchronized String threadPrefix() {
        final String tn2 = Thread.currentThread().getName();
        String cached =threadPrefixCache.get(tn2);
        if (cached==null){
            // The cache is cleared only on a miss once the last clear is over an hour old;
            // lastCleared starts at 0, so the first miss sets it.
            if (lastCleared<System.currentTimeMillis()-1000*60*60){
                threadPrefixCache.clear();
                lastCleared = System.currentTimeMillis();
            }
            // Padding and then cutting to 25 characters gives a fixed width: thread "main" becomes
            // "[main" plus 20 spaces and "] ", and names over 24 characters are truncated.
            cached = "[" + tn2 + "                                                  ";
            cached = cached.substring(0, 25) + "] ";
            threadPrefixCache.put(tn2,cached);
        }
        return cached;
    }

    public final Throwable printThrowable(Object p) {
        if (!(p instanceof Throwable)) {
            return null;
        }
        final Throwable t = (Throwable) p;
        t.printStackTrace();
        return t;
    }
}
