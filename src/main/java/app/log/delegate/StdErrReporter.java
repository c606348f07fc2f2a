package app.log.delegate;

/**
 * Contextual reporting tool for printing messages to stderr.
 * 
 */
public final class StdErrReporter {

  /**
   * Report a logging diagnostic.
   * Prefixes message with 'SLF4J: '.
   */
  public static final void reportInfo(String msg) {
    System.err.println("SLF4J: " + msg);
  }

  /**
   * Report an error message followed by the stack trace of the exception.
   */
  public static final void reportError(String msg, Throwable t) {
    // Unlike reportInfo, this adds no prefix.
    System.err.println(msg);
    System.err.println("Reported exception:");
    // The stack trace goes to System.err, after the two lines above.
    t.printStackTrace();
  }
}
