/*
 * Runs once per search answer. A success builds one communication per descriptor, all stamped with
 * the same place event, and stores them through the processor before the callback sees them. A
 * failure stores nothing.
 */
package app.communication.services;

import com.client.api.callback.ResultCallback;
import com.qsl.faar.protocol.content.ContentDescriptor;
import com.ralrelix.internal.communication.InternalCommunication;
import com.ralrelix.internal.location.services.InternalPlaceEvent;
import com.ralrelix.internal.places.InternalAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns the content search answer for a place event into communications triggered by that event,
 * keeps them with the delivery service and hands them on.
 */
public class ContentSearchCallback implements ResultCallback<ContentDescriptor[]> {
    /**
     * Its places field is where the built communications are stored before the callback is told.
     */
    public final CommunicationProcessor component;
    public final InternalCommunication.CommunicationType communicationType;
    public final InternalPlaceEvent placeEvent;
    public final ResultCallback<List<InternalCommunication>> callback;

    public ContentSearchCallback(CommunicationProcessor component, InternalCommunication.CommunicationType communicationType,
                                 InternalPlaceEvent placeEvent, ResultCallback<List<InternalCommunication>> callback) {
        this.component = component;
        this.communicationType = communicationType;
        this.placeEvent = placeEvent;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ContentDescriptor[] descriptors) {
        List<InternalCommunication> communications = new ArrayList<InternalCommunication>();
        // A null answer yields an empty list, which is still stored and still reported through
        // onSuccess, not onFailure.
        if (descriptors != null) {
            for (ContentDescriptor descriptor : descriptors) {
                InternalCommunication communication = new InternalCommunication();
                communication.setIdentifier(descriptor.getIdentifier());
                communication.setTitle(descriptor.getTitle());
                communication.setDescription(descriptor.getDescription());
                communication.setContentUrl(descriptor.getUrl());
                communication.setDelayInSeconds(descriptor.getDelayInSeconds());
                communication.setExpiryTimeInMillis(descriptor.getExpiryTimeInMillis());
                // Attributes are always set to a list, empty when the descriptor has none, never
                // null. For example, a map {a=1, b=2} becomes two attributes in the map's
                // iteration order.
                List<InternalAttribute> attributes = new ArrayList<InternalAttribute>();
                if (descriptor.getAttributes() != null) {
                    for (Map.Entry<String, String> entry : descriptor.getAttributes().entrySet()) {
                        InternalAttribute attribute = new InternalAttribute();
                        attribute.setKey(entry.getKey());
                        attribute.setValue(entry.getValue());
                        attributes.add(attribute);
                    }
                }
                communication.setAttributes(attributes);
                communication.setType(communicationType);
                // Every communication from one answer shares the event's place id, event type and
                // visit id. Three descriptors therefore give three communications with identical
                // triggering fields.
                communication.setTriggeringPlaceIdentifier(placeEvent.getPlaceUuid());
                communication.setTriggeringPlaceEventType(placeEvent.getEventTypeAsString());
                communication.setVisitID(placeEvent.getInternalPlace().getVisitID());
                communications.add(communication);
            }
        }
        // Stored first, so anything the callback triggers can already find these communications.
        component.places.persist(communications);
        callback.onSuccess(communications);
    }

    @Override
    public void onFailure(int statusCode, String message) {
        // The status code and message are passed on unchanged, and nothing is built or stored.
        callback.onFailure(statusCode, message);
    }
}
