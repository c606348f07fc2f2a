package app.location;

import app.AppComponents;
import app.locations.LocationStore;
import app.sdk.internal.SdkManager;
import app.communication.services.CommunicationProcessor;
import location.places.fetch.PlaceProcessor;
import app.pickup.RuntimeUtils;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.Objects;

public class SdkShutdown {
	public static transient boolean[] $jacocoData;

	static {
		boolean[] $jacocoInit = getProbes();
		// Both loggers are fetched only for their side effect; neither result is kept.
		RuntimeUtils.getPublicLogger(SdkShutdown.class);
		$jacocoInit[28] = true;
		RuntimeUtils.getPrivateLogger(SdkShutdown.class);
		$jacocoInit[29] = true;
	}

	public SdkShutdown() {
		boolean[] $jacocoInit = getProbes();
		$jacocoInit[0] = true;
	}

	/**
	 * Starts the SDK: turns place monitoring, communications and location collection on, and
	 * records the start (and the location permission) for the instance status.
	 */
	public static void startServices() {
		boolean[] $jacocoInit = getProbes();
		PlaceManager placeManager = PlaceManager.getInstance();
		Objects.requireNonNull(placeManager);
		boolean[] placeManagerProbes = PlaceManager.getProbes();
		SdkManager sdkManager = placeManager.sdkManager;
		Objects.requireNonNull(sdkManager);
		boolean[] sdkManagerProbes = SdkManager.getProbes();
		PlaceProcessor placeProcessor = sdkManager.placeProcessor;
		sdkManagerProbes[80] = true;
		placeManagerProbes[11] = true;
		// Holding the processor's own lock while clearing, flagging and updating lets code that
		// locks the same object see either the old state or the fully started one, never a mix.
		synchronized (placeProcessor) {
			boolean[] placeProcessorProbes = PlaceProcessor._getDataAccess();
			placeProcessor.registrationStore.clearRegistrations();
			placeProcessorProbes[4] = true;
			placeProcessor.registrationStore.setPlacesEnabled(true);
			placeProcessorProbes[5] = true;
			// Runs last so it sees both the cleared registrations and the enabled flag.
			placeProcessor.updateMonitoringState();
			placeProcessorProbes[6] = true;
		}
		placeManagerProbes[12] = true;
		$jacocoInit[8] = true;
		CommunicationManager communicationManager = CommunicationManager.getInstance();
		Objects.requireNonNull(communicationManager);
		boolean[] communicationManagerProbes = CommunicationManager.getProbes();
		CommunicationProcessor communicationProcessor = communicationManager.communicationProcessor;
		// Communication is only flagged as enabled; unlike the other two services, no refresh call
		// follows.
		synchronized (communicationProcessor) {
			boolean[] communicationProcessorProbes = CommunicationProcessor.$jacocoInit();
			communicationProcessor.configStore.setCommunicateEnabled(true);
			communicationProcessorProbes[2] = true;
		}
		communicationManagerProbes[8] = true;
		$jacocoInit[9] = true;
		EstablishedLocationsManager establishedLocationsManager = EstablishedLocationsManager.getInstance();
		Objects.requireNonNull(establishedLocationsManager);
		boolean[] establishedLocationsProbes = EstablishedLocationsManager.getProbes();
		LocationStore locationStore = establishedLocationsManager.manager.getLocationStore();
		establishedLocationsProbes[9] = true;
		// Same clear, flag, then update sequence as for places, under the store's own lock.
		synchronized (locationStore) {
			boolean[] locationStoreProbes = LocationStore.getProbes();
			locationStore.settings.clearLocations();
			locationStoreProbes[40] = true;
			locationStore.settings.setManagerEnabled(true);
			locationStoreProbes[41] = true;
			locationStore.updateLocationMonitoring();
			locationStoreProbes[42] = true;
		}
		establishedLocationsProbes[10] = true;
		$jacocoInit[10] = true;
		AppComponents components = AppComponents.getInstance();
		components.getConfigStore().recordInstanceStatus(components.getSystemTimeProvider().getCurrentTimeMillis(),
				components.getPermissionChecker().hasLocationPermission());
	}

	public static boolean[] getProbes() {
		boolean[] probes = $jacocoData;
		if (probes != null) {
			return probes;
		}
		boolean[] created = Offline.getProbes(1434339403915300921L, "com/ralrelix/android/Gimbal", 30);
		$jacocoData = created;
		return created;
	}
}
