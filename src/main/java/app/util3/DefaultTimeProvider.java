/*
 * Supplies the real system clock and the JVM default time zone to code that uses TimeProvider.
 */
package app.util3;

import app.util.TimeProvider;

import java.util.TimeZone;

public class DefaultTimeProvider implements TimeProvider {
    @Override
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }
}
