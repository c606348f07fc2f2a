/*
 * Sends log output to Firebase Crashlytics. Plain lines go straight into the crash-report log,
 * while whole records are first formatted as tag, level initial and message.
 */
package app.logging.dispatch.sink;

import app.logging.dispatch.LogDispatcher;
import app.logging.dispatch.StructuredLogListener;

import lib.log.level.LogLevels;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashReportListener implements StructuredLogListener {

    public static final FirebaseCrashlytics reporter = FirebaseCrashlytics.getInstance();

    @Override
    public void write(String message) {
        reporter.log(message);
    }

    @Override
    public void onRecord(LogDispatcher.LogRecord logRecord) {
        // add the line to the crash report log, and report any throwable as a non-fatal
        FirebaseCrashlytics r = reporter;
        String loglevel = LogLevels.name(logRecord.level);
        // For example, tag "Net", a level named "WARN" and message "timeout" give "Net/W timeout";
        // an empty level name would make charAt(0) throw.
        r.log(String.format("%s/%c %s", logRecord.tag, loglevel.charAt(0), logRecord.message));
        Throwable throwable = logRecord.throwable;
        if (throwable != null) {
            r.recordException(throwable);
        }
    }

    @Override
    public boolean accepts(LogDispatcher.LogRecord item) {
        // Every record is accepted, with no filtering by level or tag.
        return true;
    }

    /**
     * Nothing is held here, so there is nothing to release.
     */
    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }
}
