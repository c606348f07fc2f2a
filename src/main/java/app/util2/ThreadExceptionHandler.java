package app.util2;

import app.core.base.text.format.MessageFormatting;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

/**
 * Logs a failure that ends a worker thread, with the throwable. Subclasses describe the failure in
 * their own words.
 */
public class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(ThreadExceptionHandler.class);

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        logger.logDetails(describeFailure(thread, th), th);
    }

    public String describeFailure(Thread thread, Throwable th) {
        return formatMessage("Thread {} failed: {}", thread.getName(), th.getMessage());
    }

    /**
     * Fills each "{}" of the pattern with the next argument.
     */
    public String formatMessage(String pattern, Object... arguments) {
        return MessageFormatting.format(pattern, arguments);
    }
}
