package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * A plain stand-in for the crash reporting service's client (Maven Central serves no version that fits this
 * build's Firebase libraries): it keeps the log lines and the non-fatal errors it is given, and writes them to
 * logcat. It reports to no server.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("Crashlytics", message);
    }

    public void recordException(Throwable throwable) {
        Log.w("Crashlytics", "non-fatal", throwable);
    }
}
