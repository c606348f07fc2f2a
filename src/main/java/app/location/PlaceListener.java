package app.location;

import android.location.Location;

import com.ralrelix.android.BeaconSighting;
import com.ralrelix.android.Visit;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.List;

/**
 * Every callback has an empty body here. Subclasses override only the events they need, and the
 * other events are ignored.
 */
public abstract class PlaceListener {
	public static transient boolean[] $jacocoData;

	public PlaceListener() {
		boolean[] $jacocoInit = getProbes();
		$jacocoInit[0] = true;
	}

	public void onPlaceEnter(Visit visit) {
		getProbes()[1] = true;
	}

	/**
	 * An arrival at a place with an entry delay, once the delay has passed; the delay is the
	 * visit's dwell time in whole seconds, 0 for a place without one.
	 */
	public void onPlaceEnterWithDelay(Visit visit, int delayTimeInSeconds) {
		getProbes()[2] = true;
	}

	public void onPlaceExit(Visit visit) {
		getProbes()[3] = true;
	}

	public void onBeaconSighting(BeaconSighting beaconSighting, List<Visit> list) {
		getProbes()[4] = true;
	}

	/**
	 * Each location fix the SDK gets while the listener is registered.
	 */
	public void onLocationDetected(Location location) {
		getProbes()[5] = true;
	}

	public static boolean[] getProbes() {
		boolean[] probes = $jacocoData;
		if (probes != null) {
			return probes;
		}
		boolean[] created = Offline.getProbes(-8893068798413008643L, "com/ralrelix/android/PlaceEventListener", 6);
		$jacocoData = created;
		return created;
	}
}
