/*
 * Supplies the current time in milliseconds and a time zone behind one interface.
 */
package app.util;

import java.util.TimeZone;

public interface TimeProvider {
    long getCurrentTimeMillis();

    TimeZone getTimeZone();
}
