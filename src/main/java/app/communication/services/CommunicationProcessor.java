/*
 * Bundles the collaborators for handling communications: a URL builder, an HTTP wrapper, a config
 * store and a place repository. The constructor receives them and keeps them in public fields. The
 * class logger is created once when the class loads and is shared by all instances.
 */
package app.communication.services;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import c.b.f.rest.context.HttpWrapper;
import c.b.f.rest.context.UrlBuilder;
import app.store.ConfigStore;

public class CommunicationProcessor {
	public static final PrivateLogger log;
	public PlaceRepository places;
	public HttpWrapper sender;
	public ConfigStore configStore;
	public UrlBuilder urlBuilder;
	public static transient boolean[] $jacocoData;

	static {
		boolean[] zArray = CommunicationProcessor.$jacocoInit();
		log = RuntimeUtils.getPrivateLogger(CommunicationProcessor.class);
		zArray[18] = true;
	}

	/**
	 * References are stored as given with no null checks, so any code that later uses these fields
	 * has to cope with nulls passed in here.
	 */
	public CommunicationProcessor(UrlBuilder urlBuilder, HttpWrapper httpWrapper, ConfigStore configStore, PlaceRepository placeRepository) {
		boolean[] zArray = CommunicationProcessor.$jacocoInit();
		this.sender = httpWrapper;
		this.urlBuilder = urlBuilder;
		this.configStore = configStore;
		this.places = placeRepository;
		zArray[0] = true;
	}

	// Lazily fetches this class's coverage probe array.
	public static boolean[] $jacocoInit() {
		boolean[] probes = $jacocoData;
		if (probes == null) {
			probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(-8984012925143462843L,
					"com/ralrelix/internal/communication/services/CommunicationProcessor", 19);
			$jacocoData = probes;
		}
		return probes;
	}
}
