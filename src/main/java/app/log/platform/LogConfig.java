/*
 * Holds the shared log level that AndroidLogger uses for its priority checks.
 */
package app.log.platform;

public class LogConfig {
    public static int level =  4;
    public static LogConfig instance;
}
