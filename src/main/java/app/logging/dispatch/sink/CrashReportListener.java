package app.logging.dispatch.sink;

import app.logging.dispatch.LogDispatcher;
import app.logging.dispatch.StructuredLogListener;

import lib.log.level.LogLevels;

import c.c.c.l.i_2;
import c.c.c.l.j.j.m;
import c.c.c.l.j.j.n;
import c.c.c.l.j.j.q;
import c.c.c.l.j.j.y;

public class CrashReportListener implements StructuredLogListener {

    /**
     * Obtained once at class load and shared by all instances.
     */
    public static final i_2 reporter = i_2.a();

    @Override
    public void write(String message) {
        reporter.b(message);
    }

    @Override
    public void onRecord(LogDispatcher.LogRecord logRecord) {
        // add the line to the crash report log, and report any throwable as a non-fatal
        i_2 r = reporter;
        String loglevel = LogLevels.name(logRecord.level);
        // charAt(0) throws on an empty level string; dispatch catches it and the throwable is then
        // not passed on.
        r.b(String.format("%s/%c %s", logRecord.tag, loglevel.charAt(0), logRecord.message));
        Throwable throwable = logRecord.throwable;
        if (throwable != null) {
            q controller = r.a.f;
            Thread thread = Thread.currentThread();
            // The task gets this call's thread and time, not the record's timestamp or thread
            // name.
            long timestamp = System.currentTimeMillis();
            m worker = controller.f;
            y task = new y(controller, timestamp, throwable, thread);
            worker.b(new n(worker, task));
        }
    }

    @Override
    public boolean accepts(LogDispatcher.LogRecord item) {
        return true;
    }

    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }
}
