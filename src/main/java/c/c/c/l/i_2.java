package c.c.c.l;

import android.util.Log;

/**
 * The crash reporter's log: a() is the reporter, b(message) adds a line to the log that a crash
 * report carries. The crash-report library is not a dependency here, so the lines go to the
 * device log.
 */
public class i_2 {
    private static final i_2 instance = new i_2();

    public static i_2 a() {
        return instance;
    }

    public void b(String message) {
        Log.i("CrashReport", message);
    }
}
