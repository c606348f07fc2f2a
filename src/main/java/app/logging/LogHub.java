/*
 * Holds the static "UNCAUGHT" logger that CrashHandler writes thread failures to.
 */
package app.logging;

import app.log.Logger;
import app.log.Loggers;

public class LogHub {
    public static final Logger log = Loggers.getLogger("UNCAUGHT");
    public static Thread.UncaughtExceptionHandler uncaughtHandler;
}
