/*
 * Holds the ClientConfig passed to its constructor in a public field so that other code can read
 * the settings.
 */
package app.ibeacon;

import app.store.ClientConfig;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class IBeaconFilteringPolicy {
    public static transient boolean[] $jacocoData;
    public ClientConfig settings;

    public IBeaconFilteringPolicy(ClientConfig settings2) {
        boolean[] $jacocoInit = $jacocoInit();
        this.settings = settings2;
        $jacocoInit[0] = true;
    }

    /**
     * Fetches the 8-slot probe array from Offline.getProbes on first use and caches it, so later
     * calls return the same array.
     */
    public static boolean[] $jacocoInit() {
        boolean[] $jacocoData = IBeaconFilteringPolicy.$jacocoData;
        if ($jacocoData != null) {
            return $jacocoData;
        }
        boolean[] $jacocoInit = Offline.getProbes(5314876903736332429L, "com/ralrelix/internal/ibeacon/IBeaconFilteringPolicy", 8);
        IBeaconFilteringPolicy.$jacocoData = $jacocoInit;
        return $jacocoInit;
    }
}
