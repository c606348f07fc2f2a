/*
 * Converts internal communication records into Communication objects, writing each property by its
 * string name through the one shared MethodAccess instead of calling setters. toCommunications
 * walks a collection, drops null entries and hands each element to toCommunication. That method
 * copies the text fields, turns a relative delay into an absolute delivery time and folds the
 * attribute list into an AttributeMap. Each method also sets flags in the class's probe array as
 * it runs.
 */
package app.communication.services;

import com.ralrelix.android.Communication;
import com.ralrelix.internal.communication.InternalCommunication;
import com.ralrelix.internal.places.InternalAttribute;

import com.sdk.api.attributes.AttributeMap;
import app.pickup.RuntimeUtils;
import app.util2.MethodAccess;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CommunicationMapper {
	/**
	 * Probe flags, filled on the first $jacocoInit call and then reused by every method and the
	 * static block.
	 */
	public static transient boolean[] $jacocoData;
	/**
	 * Created once in the static block; every property write in toCommunication goes through this
	 * instance.
	 */
	public static final MethodAccess<Communication> communicationBuilder;

	static {
		boolean[] zArray = CommunicationMapper.$jacocoInit();
		RuntimeUtils.getPrivateLogger(CommunicationMapper.class);
		zArray[125] = true;
		communicationBuilder = new MethodAccess<>(Communication.class);
		zArray[126] = true;
	}

	public CommunicationMapper() {
		boolean[] zArray = CommunicationMapper.$jacocoInit();
		zArray[0] = true;
	}

	/**
	 * A null argument still returns a new, unpopulated Communication rather than null, so callers
	 * always get an object.
	 */
	public static Communication toCommunication(InternalCommunication internalCommunication) {
		boolean[] zArray = CommunicationMapper.$jacocoInit();
		Communication communication = new Communication();
		if (internalCommunication == null) {
			zArray[54] = true;
		} else {
			zArray[55] = true;
			MethodAccess<Communication> methodAccess = communicationBuilder;
			methodAccess.setProperty(communication, "description", internalCommunication.getDescription());
			zArray[56] = true;
			methodAccess.setProperty(communication, "title", internalCommunication.getTitle());
			zArray[57] = true;
			methodAccess.setProperty(communication, "expiryTimeInMillis", internalCommunication.getExpiryTimeInMillis());
			zArray[58] = true;
			methodAccess.setProperty(communication, "identifier", internalCommunication.getIdentifier());
			zArray[59] = true;
			methodAccess.setProperty(communication, "uRL", internalCommunication.getContentUrl());
			zArray[60] = true;
			// The 1000L operand makes the multiplication long, e.g. a delay of 90 seconds becomes
			// 90000 ms.
			long l = internalCommunication.getDelayInSeconds() * 1000L;
			// Delivery time is the current clock plus the delay: with now at 1,000,000 ms and a 90
			// s delay it is 1,090,000, so the result depends on when mapping runs.
			methodAccess.setProperty(communication, "deliveryDate", new Date().getTime() + l);
			zArray[61] = true;
			List<InternalAttribute> list = internalCommunication.getAttributes();
			zArray[62] = true;
			// A null or empty attribute list leaves the attributes property unset instead of
			// storing an empty map.
			if (list == null) {
				zArray[63] = true;
			} else if (list.size() <= 0) {
				zArray[64] = true;
			} else {
				zArray[65] = true;
				AttributeMap attributeMap = new AttributeMap();
				zArray[66] = true;
				Iterator<InternalAttribute> iterator = list.iterator();
				zArray[67] = true;
				while (iterator.hasNext()) {
					InternalAttribute internalAttribute = iterator.next();
					zArray[68] = true;
					// Each attribute's key and value are copied in list order.
					attributeMap.put(internalAttribute.getKey(), internalAttribute.getValue());
					zArray[69] = true;
				}
				// The map is assigned only after the loop, so it holds every attribute from the
				// list.
				methodAccess.setProperty(communication, "attributes", attributeMap);
				zArray[70] = true;
			}
		}
		zArray[71] = true;
		return communication;
	}

	/**
	 * The collection itself must not be null, since iterator() is called on it directly. Null
	 * elements are skipped, so the result can be shorter than the input; otherwise it keeps input
	 * order in a new ArrayList.
	 */
	public static List<Communication> toCommunications(Collection<InternalCommunication> collection) {
		boolean[] zArray = CommunicationMapper.$jacocoInit();
		ArrayList<Communication> arrayList = new ArrayList<>();
		zArray[72] = true;
		Iterator<InternalCommunication> iterator = collection.iterator();
		zArray[73] = true;
		while (iterator.hasNext()) {
			InternalCommunication internalCommunication = iterator.next();
			if (internalCommunication == null) {
				zArray[74] = true;
			} else {
				zArray[75] = true;
				arrayList.add(CommunicationMapper.toCommunication(internalCommunication));
				zArray[76] = true;
			}
			zArray[77] = true;
		}
		zArray[78] = true;
		return arrayList;
	}

	// Lazily fetches this class's coverage probe array.
	public static boolean[] $jacocoInit() {
		// The array is cached in $jacocoData, so later calls return the same instance; its 127
		// slots cover the indices 0 to 126 used above.
		boolean[] probes = $jacocoData;
		if (probes == null) {
			probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(-4613845588081571229L, "com/ralrelix/internal/communication/services/CommunicationMapper",
					127);
			$jacocoData = probes;
		}
		return probes;
	}
}
