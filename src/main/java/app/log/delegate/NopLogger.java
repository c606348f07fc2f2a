package app.log.delegate;

/**
 * NopLogger is a logger implementation which silently ignores all messages.
 * 
 * 
 */
public class NopLogger extends AbstractLogger {

  /**
   * One shared instance, returned by NopLoggerFactory and by silent delegating loggers.
   */
  final public static NopLogger instance = new NopLogger();
  
  /**
   * Get the name of this {@link NopLogger} instance. 
   * Always returns "NOP".
   * 
   * @return the name of this   {@link NopLogger}
   */
  public String getName() {
    return "NOP";
  }

  /**
   * A NOP implementation.
   */
  final public void trace(String msg, Object[] params) {
    // NOP
  }


  /**
   * A NOP implementation.
   */
  final public void info(String msg, Object[] params) {
    // NOP
  }

  /**
   * A NOP implementation.
   */
  final public void debug(String msg,Object[] params) {
    // NOP
  }

    @Override
    final public boolean isDebugEnabled() {
        // False, so callers that check before building costly messages skip that work.
        return false;
    }

    @Override
    final public boolean isTraceEnabled() {
        return false;
    }


    /**
   * A NOP implementation.
   */
  final public void warn(String msg, Object[] params) {
    // NOP
  }

    /**
     * Error output is discarded as well, including any Throwable.
     */
    @Override
    final public void error(String s, Object[] objects) {

    }

    @Override
    final public void error(String s, Throwable throwable) {

    }

    @Override
    final public void debug(String msg, Object o) {

    }

    @Override
    final public void debug(String s, Object o, Object o2) {

    }
}
