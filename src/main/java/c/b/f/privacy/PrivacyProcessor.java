/*
 * Builds a RequestConsents object from the consent status stored for each ConsentType. For every
 * type it reads the status from the app-wide ConsentStore. The lookup is keyed by the type's name
 * and defaults to CONSENT_UNKNOWN. The status is then mapped to a Boolean. Only the type with
 * ordinal 0 is applied, as the places consent; the other types are read but not used.
 */
package c.b.f.privacy;

import app.location.ConsentStatus;
import app.location.ConsentType;
import app.AppComponents;
import app.store.ConfigStore2;
import app.store.StoreMarker;

import com.ralrelix.internal.configuration.RequestConsents;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class PrivacyProcessor {
	// Coverage probe flags for this class.
	public static transient boolean[] probes;

	public PrivacyProcessor() {
		boolean[] probes = initProbes();
		probes[0] = true;
	}

	public RequestConsents buildConsents() {
		boolean[] probes = initProbes();
		RequestConsents consents = new RequestConsents();
		probes[8] = true;
		ConsentType[] types = ConsentType.values();
		probes[9] = true;
		for (ConsentType type : types) {
			probes[10] = true;
			// Looks up the stored consent for this type, defaulting to unknown.
			AppComponents components = AppComponents.getInstance();
			boolean[] componentProbes = AppComponents.getProbes();
			ConsentStore consentStore = components.consentStore;
			componentProbes[145] = true;
			probes[19] = true;
			boolean[] storeProbes = ConsentStore.probes;
			if (storeProbes == null) {
				storeProbes = Offline.getProbes(6931980336320588567L, "com/ralrelix/internal/privacy/ConsentStore", 3);
				ConsentStore.probes = storeProbes;
			}
			StoreMarker store = consentStore.store;
			// The cast requires the consent store's marker to be a ConfigStore2; otherwise a
			// ClassCastException ends the build.
			ConsentStatus status = ((ConfigStore2) store).getEnumValue(type.name(), ConsentStatus.class, ConsentStatus.CONSENT_UNKNOWN);
			storeProbes[1] = true;
			probes[7] = true;
			probes[11] = true;
			// Switching on ordinals ties the result to enum declaration order: ConsentType ordinal
			// 0 sets places, and ConsentStatus ordinal 1 gives true, 2 gives false, and any other
			// status, including the unknown default, gives null.
			switch (type.ordinal()) {
			case 0:
				Boolean consentState;
				switch (status.ordinal()) {
				case 1:
					consentState = Boolean.TRUE;
					probes[16] = true;
					break;
				case 2:
					consentState = Boolean.FALSE;
					probes[17] = true;
					break;
				default:
					consentState = null;
					probes[18] = true;
				}

				consents.setPlaces(consentState);
				probes[13] = true;
				break;
			default:
				probes[12] = true;
			}
			probes[14] = true;
		}
		probes[15] = true;
		return consents;
	}

	public static boolean[] initProbes() {
		boolean[] probes = PrivacyProcessor.probes;
		if (probes == null) {
			probes = Offline.getProbes(4071881289251385428L, "com/ralrelix/internal/privacy/PrivacyProcessor", 23);
			PrivacyProcessor.probes = probes;
		}
		return probes;
	}
}
