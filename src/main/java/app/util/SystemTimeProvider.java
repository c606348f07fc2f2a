/*
 * Implements TimeProvider with the live system clock and the JVM's default time zone, both read
 * fresh on each call.
 */
package app.util;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.TimeZone;

public class SystemTimeProvider implements TimeProvider {

    public static transient boolean[] $jacocoData;

    public SystemTimeProvider() {
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    @Override
    public long getCurrentTimeMillis() {
        boolean[] probes = $jacocoInit();
        // Milliseconds since the Unix epoch in UTC; can jump if the system clock is changed.
        long timeInMillis = System.currentTimeMillis();
        probes[1] = true;
        return timeInMillis;
    }

    @Override
    public TimeZone getTimeZone() {
        boolean[] probes = $jacocoInit();
        // Reflects the current default, so a TimeZone.setDefault elsewhere changes what later
        // calls return.
        TimeZone defaultZone = TimeZone.getDefault();
        probes[2] = true;
        return defaultZone;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes;
        boolean[] cached = $jacocoData;
        if (cached == null) {
            probes = Offline.getProbes(1081686654503329659L, "com/ralrelix/android/util/DefaultTimeProvider", 3);
            $jacocoData = probes;
        } else {
            probes = cached;
        }
        return probes;
    }
}
