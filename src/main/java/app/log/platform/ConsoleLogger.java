/*
 * Writes info, warn and error messages to standard output, one line each, with the date, a level
 * label, the logger name and a padded thread name. Debug and trace calls are discarded and report
 * themselves disabled. Messages are formatted by MessageFormatting before write is called.
 */
package app.log.platform;

import app.core.base.text.format.MessageFormatting;
import app.log.delegate.AbstractLogger;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ConsoleLogger extends AbstractLogger {
    public Map<String, String> threadPrefixes = new HashMap();
    public long lastCleared;


    public ConsoleLogger(String name) {
        super();
        this.name=name;
        int last = name.lastIndexOf('.');
        if (last >= 0) {
            name.substring(last+1);
        }
    }

    public void info(String text, Object[] o) {
        write("INFO", name, MessageFormatting.format(text,o));
    }

    @Override
    public void debug(String s, Object[] objects) {

    }

    public void debug(String s, Object o, Object o2) {
    }

    public boolean isDebugEnabled() {
        return false;
    }

    public boolean isTraceEnabled() {
        return false;
    }

    public void error(String s, Object[] objects) {
        write("ERROR",name,MessageFormatting.format(s,objects));
    }

    @Override
    public void error(String s, Throwable throwable) {
        // The throwable's stack trace is printed after the line, and only when it is non-null.
        write("ERROR",name,s);
        if (throwable!=null) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void debug(String s, Object o) {

    }

    @Override
    public void trace(String s, Object[] objects) {
        return;
    }

    @Override
    public void warn(String s, Object[] objects) {
        write("WARN",name,MessageFormatting.format(s,objects));
    }

    // the thread name column is padded to 20 characters, cached per thread and cleared hourly
    public synchronized void write(String label, String name, String message){
        String date = new Date().toString();
        String threadName = Thread.currentThread().getName();
        String padded = threadPrefixes.get(threadName);
        if (padded==null){
            // Cached entries are dropped only on a miss, once the last clear is more than an hour
            // old.
            if (lastCleared<System.currentTimeMillis()-1000*60*60){
                threadPrefixes.clear();
                lastCleared = System.currentTimeMillis();
            }
            // Thread names are padded with spaces and then cut to exactly 20 characters, so longer
            // names are truncated.
            padded = threadName+ "                                                  ";
            padded = padded.substring(0,20);
            threadPrefixes.put(threadName,padded);
        }

        // The label is right-aligned in 5 columns and the name left-aligned in 35, so "ERROR"
        // fills its column and "WARN" gets one leading space.
        String prefix = String.format("%s:  %5s %-35s [%-20s]   ",
                date,
                label,
                name,
                padded);
        System.out.print(prefix);
        System.out.println(message);
    }
}
