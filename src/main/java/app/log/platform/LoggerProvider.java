/*
 * Picks the logging factory once, when the class builds INSTANCE. The Android factory is used
 * normally; if creating it or logging through android.util.Log throws an Exception, the console
 * factory is used instead and reported on standard output.
 */
package app.log.platform;

import android.util.Log;

import app.log.LoggerFactory;

public class LoggerProvider
 {

    public static final LoggerProvider INSTANCE = new LoggerProvider();
     public static String VERSION = "1.7.5";
     public static String factoryClassName = AndroidLoggerFactory.class.getName();
     public LoggerFactory loggerFactory;


    public LoggerProvider() {
        try {
            loggerFactory = new AndroidLoggerFactory();
            factoryClassName = AndroidLoggerFactory.class.getName();
            Log.i("-----","Using Android logger factory");
        } catch (Exception e) {
            loggerFactory = new ConsoleLoggerFactory();
            factoryClassName = ConsoleLoggerFactory.class.getName();
            System.out.println("Using console logger factory");
        }

    }
}
