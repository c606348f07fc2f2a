/*
 * Holds the store that consent statuses are read from; PrivacyProcessor casts it to ConfigStore2
 * and reads one enum value per consent type.
 */
package c.b.f.privacy;

import app.store.StoreMarker;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class ConsentStore {
	// Coverage probe flags for this class.
	public static transient boolean[] probes;
	public StoreMarker store;

	public ConsentStore(StoreMarker store) {
		boolean[] probes = ConsentStore.probes;
		if (probes == null) {
			probes = Offline.getProbes(6931980336320588567L, "com/ralrelix/internal/privacy/ConsentStore", 3);
			ConsentStore.probes = probes;
		}
		this.store = store;
		probes[0] = true;
	}
}
