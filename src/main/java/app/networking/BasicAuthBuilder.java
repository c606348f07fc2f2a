/*
 * Holds a username and password pair that HttpURLConnectionWrapper.setBasicAuth fills in and turns
 * into a Basic Authorization header; the class itself carries only data and its coverage probe
 * array.
 */
package app.networking;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

/**
 * A generic basic authorization builder.
 */
public class BasicAuthBuilder {

    public static transient boolean[] $jacocoData;

    public String username;
    public String password;

    public BasicAuthBuilder() {
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
    }

    /**
     * Returns the cached probe array, asking the JaCoCo offline agent for it only on first use.
     */
    public static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr != null) {
            return zArr;
        }
        boolean[] a2 = Offline.getProbes(-8558533076301014453L, "com/ralrelix/internal/networking/BasicAuthBuilder", 10);
        $jacocoData = a2;
        return a2;
    }
}
