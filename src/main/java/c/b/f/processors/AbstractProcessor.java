/*
 * Works out a location processor's ProcessorStatus from registration, a server override state and
 * local switches. getStatus returns NOT_REGISTERED first when registration is missing. Otherwise
 * it casts itself to LocationStore and branches on the override state's ordinal. isEnabled reduces
 * that status to a boolean. Because of the cast, getStatus works only on LocationStore instances.
 */
package c.b.f.processors;

import app.locations.LocationStore;
import location.places.fetch.PlaceProcessor;
import app.store.ConfigStore;

import com.ralrelix.internal.protocol.ServiceOverrideState;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public abstract class AbstractProcessor {
	// Coverage probe flags for this class.
	public static transient boolean[] probes;
	public final ConfigStore registration;

	public AbstractProcessor(ConfigStore register) {
		boolean[] probes = initProbes();
		this.registration = register;
		probes[0] = true;
	}

	public ProcessorStatus getStatus() {
		boolean[] probes = initProbes();
		boolean registered = this.registration.isRegistered();
		probes[1] = true;
		if (!registered) {
			probes[4] = true;
			return ProcessorStatus.NOT_REGISTERED;
		}
		// The location store is the processor whose state is evaluated here.
		LocationStore locationStore = (LocationStore) this;
		boolean[] storeProbes = LocationStore.getProbes();
		ServiceOverrideState serviceState = locationStore.settings.getServiceOverrideState();
		storeProbes[47] = true;

		// Override ordinal 0 returns ENABLED when places and the manager are both on; otherwise it
		// returns ENABLED_BY_SERVER if the place processor is registered and wants monitoring, and
		// failing that falls through to the shared check below. Ordinal 1 returns
		// DISABLED_BY_SERVER, 2 goes straight to the shared check, and any other ordinal returns
		// DISABLED.
		switch (serviceState.ordinal()) {
		case 0: {
			boolean serviceEnabled = locationStore.registration.isPlacesEnabled();
			storeProbes[45] = true;
			if (!serviceEnabled) {
				probes[6] = true;
			} else {
				boolean managerEnabled = locationStore.settings.isManagerEnabled();
				storeProbes[46] = true;
				if (managerEnabled) {
					probes[8] = true;
					return ProcessorStatus.ENABLED;
				}
				probes[7] = true;
			}
			PlaceProcessor placeProcessor = locationStore.placeProcessor;
			boolean[] placeProbes = PlaceProcessor._getDataAccess();
			boolean placeRegistered = placeProcessor.registrationStore.isRegistered();
			placeProbes[38] = true;
			boolean enabledByServer;
			if (!placeRegistered) {
				placeProbes[17] = true;
				enabledByServer = false;
				placeProbes[20] = true;
			} else if (placeProcessor.shouldEnableMonitoring()) {
				placeProbes[19] = true;
				enabledByServer = true;
			} else {
				placeProbes[18] = true;
				enabledByServer = false;
				placeProbes[20] = true;
			}
			placeProbes[21] = true;
			storeProbes[48] = true;
			if (enabledByServer) {
				probes[10] = true;
				return ProcessorStatus.ENABLED_BY_SERVER;
			}
			probes[9] = true;
			break;
		}
		case 1:
			probes[16] = true;
			return ProcessorStatus.DISABLED_BY_SERVER;
		case 2:
			probes[5] = true;
			break;
		default:
			probes[17] = true;
			return ProcessorStatus.DISABLED;
		}

		// Shared check, for example: places on and manager off gives DISABLED_BY_MANAGER, while
		// places off gives DISABLED whatever the manager says.
		boolean serviceEnabled = locationStore.registration.isPlacesEnabled();
		storeProbes[45] = true;
		if (serviceEnabled) {
			probes[11] = true;
			boolean managerEnabled = locationStore.settings.isManagerEnabled();
			storeProbes[46] = true;
			ProcessorStatus status;
			if (managerEnabled) {
				status = ProcessorStatus.ENABLED;
				probes[12] = true;
			} else {
				status = ProcessorStatus.DISABLED_BY_MANAGER;
				probes[13] = true;
			}
			probes[14] = true;
			return status;
		}
		probes[15] = true;
		return ProcessorStatus.DISABLED;
	}

	public boolean isEnabled() {
		boolean[] probes = initProbes();
		ProcessorStatus status = getStatus();
		boolean[] statusProbes = ProcessorStatus.initProbes();
		boolean enabled;
		// Only statuses with ordinal 1 or 2 count as enabled, so reordering ProcessorStatus would
		// change this result.
		switch (status.ordinal()) {
		case 1:
		case 2:
			statusProbes[3] = true;
			enabled = true;
			break;
		default:
			enabled = false;
			statusProbes[4] = true;
		}
		probes[2] = true;
		return enabled;
	}

	public static boolean[] initProbes() {
		boolean[] probes = AbstractProcessor.probes;
		if (probes == null) {
			probes = Offline.getProbes(-7585791707118922786L, "com/ralrelix/internal/processors/AbstractProcessor", 18);
			AbstractProcessor.probes = probes;
		}
		return probes;
	}
}
