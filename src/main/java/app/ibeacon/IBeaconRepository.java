/*
 * Keeps a persistent, time-based cache of BeaconRegion arrays and builds that cache's string keys
 * from sightings. The constructor creates the store for BeaconRegion[] under the name
 * "Resolved_IBeacon_Repo" with 43200 as its time argument. cacheKey derives a key from a
 * sighting's UUID, major and minor, in the same format IBeaconSightingCompressor uses.
 */
package app.ibeacon;

import app.proximity.localstorage.PersistentTimeBasedKeyValueStore;
import com.ralrelix.internal.ibeacon.SightingiBeacon;
import com.ralrelix.protocol.ibeacon.BeaconRegion;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class IBeaconRepository {
	public static transient boolean[] $jacocoData;
	/**
	 * Typed to BeaconRegion[], so a key maps to a whole array of regions rather than to a single
	 * region.
	 */
	public PersistentTimeBasedKeyValueStore<BeaconRegion[]> regionCache;

	public IBeaconRepository() {
		boolean[] $jacocoInit = $jacocoInit();
		$jacocoInit[0] = true;
		this.regionCache = new PersistentTimeBasedKeyValueStore<>(BeaconRegion[].class, 43200L, "Resolved_IBeacon_Repo");
		$jacocoInit[1] = true;
	}

	public final String cacheKey(SightingiBeacon sightingiBeacon) {
		boolean[] $jacocoInit = $jacocoInit();
		$jacocoInit[16] = true;
		String uuid = sightingiBeacon.getUuid();
		$jacocoInit[17] = true;
		$jacocoInit[18] = true;
		int major = sightingiBeacon.getMajor();
		$jacocoInit[19] = true;
		$jacocoInit[20] = true;
		int minor = sightingiBeacon.getMinor();
		$jacocoInit[21] = true;
		// Example: UUID "abc", major 1 and minor 2 give "abc_1_2"; a null UUID is appended as
		// "null".
		String sb = new StringBuilder().append(uuid).append("_").append(major).append("_").append(minor).toString();
		$jacocoInit[22] = true;
		return sb;
	}

	public static boolean[] $jacocoInit() {
		boolean[] $jacocoData = IBeaconRepository.$jacocoData;
		if ($jacocoData != null) {
			return $jacocoData;
		}
		boolean[] $jacocoInit = Offline.getProbes(2550791343076288615L, "com/ralrelix/internal/ibeacon/IBeaconRepository", 23);
		IBeaconRepository.$jacocoData = $jacocoInit;
		return $jacocoInit;
	}
}
