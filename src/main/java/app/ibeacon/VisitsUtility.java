/*
 * Reads the foreground and background departure intervals from the client configuration and
 * converts them from milliseconds to whole seconds, passing a missing value through as null; it
 * also joins two strings into an underscore key. The configuration is fetched through source on
 * every call rather than kept here.
 */
package app.ibeacon;

import app.store.ClientConfig;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

/**
 * Derives the configured foreground and background departure intervals in whole seconds and
 * builds underscore-joined composite keys.
 */
public class VisitsUtility {
    public static transient boolean[] $jacocoData;
    public ClientConfig source;

    public VisitsUtility(ClientConfig clientConfig) {
        boolean[] $jacocoInit = getProbes();
        this.source = clientConfig;
        $jacocoInit[0] = true;
    }

    public String joinKey(String str, String str2) {
        boolean[] $jacocoInit = getProbes();
        // There is no escaping, so ("a_b", "c") and ("a", "b_c") both give "a_b_c", and a null
        // part appears as the text "null".
        String key = str + "_" + str2;
        $jacocoInit[1] = true;
        return key;
    }

    public Long getStartTimeSeconds() {
        Long seconds;
        boolean[] $jacocoInit = getProbes();
        Long millis = this.source.getConfiguration().getDepartureIntervalInForegroundInMillis();
        if (millis == null) {
            $jacocoInit[11] = true;
            seconds = null;
        } else {
            $jacocoInit[12] = true;
            // Integer division truncates, so 1999 ms gives 1 s and 999 ms gives 0 s.
            seconds = Long.valueOf(millis.longValue() / 1000);
            $jacocoInit[13] = true;
        }
        $jacocoInit[14] = true;
        return seconds;
    }

    public Long getEndTimeSeconds() {
        Long seconds;
        boolean[] $jacocoInit = getProbes();
        Long millis = this.source.getConfiguration().getDepartureIntervalInBackgroundInMillis();
        if (millis == null) {
            $jacocoInit[7] = true;
            seconds = null;
        } else {
            $jacocoInit[8] = true;
            // Same truncating division as the foreground value, here applied to the background
            // interval.
            seconds = Long.valueOf(millis.longValue() / 1000);
            $jacocoInit[9] = true;
        }
        $jacocoInit[10] = true;
        return seconds;
    }

    // Lazily fetches this class's coverage probe array.
    public static boolean[] getProbes() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        // The first call creates an array of 21 probes and caches it in the static field, and
        // later calls return that cached array.
        boolean[] created = Offline.getProbes(-4956920096851943608L, "com/ralrelix/internal/ibeacon/VisitsUtility", 21);
        $jacocoData = created;
        return created;
    }
}
