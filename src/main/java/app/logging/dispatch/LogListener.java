package app.logging.dispatch;

/*
LogListener represents a listener that receives log messages, and can write them
to some output.
 */
public interface LogListener {
    /*
    Write a message to the listener.
     */
    void write(String message);

    /*
    Close the underlying listener.
     */
    void close();

    /*
    Apply the listener's buffered updates.
     */
    void flush();

    /*
    Returns true if the LogRecord would be accepted for storage.
     */
    boolean accepts(LogDispatcher.LogRecord item);
}
