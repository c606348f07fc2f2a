/*
 * Declares only a no-argument constructor, which records a probe and sets no state.
 */
package app.ibeacon;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class IBeaconRegionMapper {
    public static transient boolean[] $jacocoData;

    public IBeaconRegionMapper() {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
    }

    /**
     * Private lookup of this class's 27-slot probe array, which is cached in $jacocoData after the
     * first call.
     */
    private static boolean[] $jacocoInit() {
        boolean[] $jacocoData = IBeaconRegionMapper.$jacocoData;
        if ($jacocoData != null) {
            return $jacocoData;
        }
        boolean[] $jacocoInit = Offline.getProbes(8503667888065372046L, "com/ralrelix/internal/ibeacon/IBeaconRegionMapper", 27);
        IBeaconRegionMapper.$jacocoData = $jacocoInit;
        return $jacocoInit;
    }
}
