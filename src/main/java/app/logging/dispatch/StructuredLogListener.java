package app.logging.dispatch;

/*
A listener that receives whole log records instead of formatted lines.
 */
public interface StructuredLogListener extends LogListener {
    /**
     * LogDispatcher calls this instead of write, so no formatted line or stack lines are produced.
     */
    void onRecord(LogDispatcher.LogRecord record);
}
