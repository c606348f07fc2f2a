/*
 * Mutable holder that ties a place to a start and end time and the communications linked to it.
 * Fields are public, start out null and are set directly by callers; only the communications list
 * has a getter.
 */
package app.communication.services;

import com.ralrelix.internal.communication.InternalCommunication;
import com.ralrelix.internal.places.InternalPlace;

import java.util.List;

public class InternalCommunicationPlaceEvent {
	public static transient boolean[] $jacocoData;
	public InternalPlace place;
	/**
	 * Boxed Longs, so both times stay null until assigned.
	 */
	public Long startTime;
	public Long endTime;
	public List<InternalCommunication> communications;

	/**
	 * Returns the stored list itself, so the caller's changes show through in this event; null
	 * until a list is assigned.
	 */
	public List<InternalCommunication> getCommunications() {
		boolean[] zArray = InternalCommunicationPlaceEvent.$jacocoInit();
		List<InternalCommunication> list = this.communications;
		zArray[1] = true;
		return list;
	}

	public InternalCommunicationPlaceEvent() {
		boolean[] zArray = InternalCommunicationPlaceEvent.$jacocoInit();
		zArray[0] = true;
	}

	// Lazily fetches this class's coverage probe array.
	public static boolean[] $jacocoInit() {
		boolean[] probes = $jacocoData;
		if (probes == null) {
			probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(2218219743759613390L,
					"com/ralrelix/internal/communication/services/InternalCommunicationPlaceEvent", 9);
			$jacocoData = probes;
		}
		return probes;
	}
}
