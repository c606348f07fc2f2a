package app.logging;

import i.b.b_2;
import i.b.c_2;

public class LogHub {
    /**
     * Created once under the name "UNCAUGHT"; CrashHandler reports every uncaught thread failure
     * here.
     */
    public static final b_2 log = c_2.b("UNCAUGHT");
    public static Thread.UncaughtExceptionHandler uncaughtHandler;
}
