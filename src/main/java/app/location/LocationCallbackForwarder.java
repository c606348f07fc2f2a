/*
 * Fans one platform LocationCallback out to many: each availability change and each location
 * result is passed, unchanged and in iteration order, to every LocationCallback in the service's
 * listener collection, walked with a WeakReferenceIterator. A static coverage flag array, created
 * lazily by getProbes, is shared by all instances.
 */
package app.location;

import app.util.WeakReferenceIterator;
import com.ralrelix.android.ForegroundLocationService;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.Iterator;

/**
 * Passes location callbacks on to every listener registered with the service.
 */
public class LocationCallbackForwarder extends LocationCallback {
	public static transient boolean[] $jacocoData;
	public final ForegroundLocationService service;

	public LocationCallbackForwarder(ForegroundLocationService service) {
		boolean[] $jacocoInit = getProbes();
		this.service = service;
		$jacocoInit[0] = true;
	}

	@Override
	public void onLocationAvailability(LocationAvailability locationAvailability) {
		boolean[] $jacocoInit = getProbes();
		// The listener collection is fetched anew on each callback, so changes between callbacks
		// show up at the next one; the casts assume its iterator is a WeakReferenceIterator,
		// otherwise ClassCastException is thrown.
		Iterator iterator = ForegroundLocationService.getListeners(this.service).iterator();
		$jacocoInit[5] = true;
		while (((WeakReferenceIterator) iterator).hasNext()) {
			LocationCallback locationListener = (LocationCallback) ((WeakReferenceIterator) iterator).next();
			$jacocoInit[6] = true;
			locationListener.onLocationAvailability(locationAvailability);
			$jacocoInit[7] = true;
		}
		$jacocoInit[8] = true;
	}

	@Override
	public void onLocationResult(LocationResult locationResult) {
		boolean[] $jacocoInit = getProbes();
		Iterator iterator = ForegroundLocationService.getListeners(this.service).iterator();
		$jacocoInit[1] = true;
		while (((WeakReferenceIterator) iterator).hasNext()) {
			LocationCallback locationListener = (LocationCallback) ((WeakReferenceIterator) iterator).next();
			$jacocoInit[2] = true;
			locationListener.onLocationResult(locationResult);
			$jacocoInit[3] = true;
		}
		$jacocoInit[4] = true;
	}

	/**
	 * Creates the 9-slot coverage array through JaCoCo's Offline runtime on first use and caches
	 * it in the static field.
	 */
	public static boolean[] getProbes() {
		boolean[] probes = $jacocoData;
		if (probes != null) {
			return probes;
		}
		boolean[] created = Offline.getProbes(1094700481746628588L, "com/ralrelix/android/ForegroundLocationService$1", 9);
		$jacocoData = created;
		return created;
	}
}
