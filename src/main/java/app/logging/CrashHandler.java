/*
 * Logs an uncaught thread failure through LogHub's logger, closes each listener registered with
 * LogDispatcher, then rethrows the failure wrapped in a RuntimeException.
 */
package app.logging;

import app.logging.dispatch.LogDispatcher;
import app.logging.dispatch.LogListener;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LogHub.log.error("Thread " + thread.getName() + " failed", throwable);
        if (LogDispatcher.listeners.size() > 0) {
            for (LogListener listener : LogDispatcher.listeners) {
                listener.close();
            }
        }
        // The original throwable stays attached as the cause of the new exception.
        throw new RuntimeException("Thread " + thread.getName() + " failed", throwable);
    }
}
