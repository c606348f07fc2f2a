/*
 * Receives place arrival and departure events, searches the content service for matching
 * communications, and hands them to the registered CommunicationNotifier listeners through the
 * inner EventNotifier. Arrivals and departures are first reported to analytics, then dropped
 * unless isEnabled holds. Otherwise sendPlaceEvent posts an organization place event to a per-user
 * search URL, and on success notifyPlaceEvent records CONTENT_DELIVERED events and asks each
 * listener for results that a UserNotifier dispatches. deliverCommunication follows a similar path
 * for push or time communications without any search, and buildNotifications collects a
 * notification builder per communication from the listeners. The EventNotifier instance is also
 * installed on the processor's places component.
 */
package app.communication.services;

import android.app.Notification;

import com.ralrelix.internal.communication.InternalCommunication;
import com.ralrelix.internal.location.services.InternalPlaceEvent;
import com.ralrelix.internal.protocol.RegistrationProperties;
import com.qsl.faar.protocol.OrganizationPlaceEvent;
import com.qsl.faar.protocol.UserContextEventType;
import com.qsl.faar.protocol.analytics.AttributeType;
import com.qsl.faar.protocol.analytics.ClientEvent;
import com.qsl.faar.protocol.analytics.EventType;
import com.qsl.faar.protocol.content.ContentDescriptor;

import analytics.AnalyticsProcessor;
import app.analytics.upload.EventLogProcessorImpl;
import location.places.fetch.ListenerRegistry;
import location.places.fetch.PlaceListener;
import app.sdk.core.places.fetch.PlaceStatus;
import c.b.f.rest.context.RestPostWorker;
import c.b.f.rest.context.UrlBuilderImpl;
import c.b.f.rest.context.UserDoesNotExistException;
import app.pickup.RuntimeUtils;
import app.store.ClientConfig;
import app.store.ConfigStore;
import app.store.ListenerList;
import app.util2.AppLaunchUtil;
import app.util2.FutureValue;
import app.logging.PrivateLogger;
import com.client.api.callback.ResultCallback;
import app.context.SupportUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * Critical processing object to receive place events and supply Communications to the system.
 */
public class CentralCommunicationManager implements PlaceListener {
    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(CentralCommunicationManager.class);

    /**
     * Receives this manager as a PlaceListener in the constructor.
     */
    public ListenerRegistry registrar;
    /**
     * Read by isEnabled, which blocks all communication unless this allows communicating.
     */
    public final ClientConfig connectionState;
    /**
     * isEnabled also requires this store to be ready.
     */
    public final ConfigStore persistence;
    /**
     * Supplies the places store, sender, URL builder and config store used by sendPlaceEvent and
     * deliverCommunication.
     */
    public final CommunicationProcessor component;
    /**
     * Created in the constructor and shared with component.places; deliverCommunication iterates
     * it as the listener collection.
     */
    public final EventNotifier notifier;
    public AnalyticsProcessor eventBuilder;
    public AppLaunchUtil taskRunner;

    public CentralCommunicationManager(
            ListenerRegistry registrar,
            CommunicationProcessor communicationClient,
            AnalyticsProcessor eventBuilder,
            ConfigStore persistence,
            ClientConfig connectionState,
    AppLaunchUtil taskRunner
    ) {
        this.registrar = registrar;
        this.component = communicationClient;
        this.eventBuilder = eventBuilder;
        this.notifier = new EventNotifier();
        // The notifier must exist before it is installed on the places component.
        communicationClient.places.notifier = this.notifier;
        // From here on this object receives place callbacks from the registry.
        this.registrar.register(this);
        this.persistence = persistence;
        this.connectionState = connectionState;
        this.taskRunner = taskRunner;
    }

    /**
     * Listener list whose iteration yields the registered CommunicationNotifiers; its methods read
     * eventBuilder and component from the enclosing manager.
     */
    public class EventNotifier extends ListenerList<CommunicationNotifier> {
        public void notifyPlaceEvent(final List<InternalCommunication> communications, final InternalPlaceEvent placeEvent)
                throws InterruptedException, TimeoutException {
            // Built once and shared by every listener call below.
            final InternalCommunicationPlaceEvent event = createPlaceEvent(CentralCommunicationManager.this, communications, placeEvent);

            AnalyticsProcessor analyticsProcessor = eventBuilder;
            // One CONTENT_DELIVERED event per communication, tagged with the event's coordinates,
            // place UUID, visit id and event type, with the trigger type fixed to PLACE; an empty
            // list records nothing, but listeners are still asked.
            for (InternalCommunication communication : communications) {
                //record analytics for communications
                ClientEvent clientEvent = new ClientEvent();
                clientEvent.setType(EventType.CONTENT.CONTENT_DELIVERED.name());
                clientEvent.setLatitude(String.valueOf(placeEvent.getLatitude()));
                clientEvent.setLongitude(String.valueOf(placeEvent.getLongitude()));
                HashMap<String, String> attributes = new HashMap<>();
                attributes.put(AttributeType.CONTENT.CONTENT_ID.name(), communication.getIdentifier());
                attributes.put(AttributeType.CONTENT.TRIGGER_ID.name(), placeEvent.getInternalPlace().getUuid());
                attributes.put(AttributeType.CONTENT.TRIGGER_TYPE.name(), UserContextEventType.PLACE.name());
                attributes.put(AttributeType.CONTENT.PLACE_EVENT_TYPE.name(), placeEvent.getEventTypeAsString());
                attributes.put(AttributeType.V2_EVENTS.VISIT_ID.name(), placeEvent.getInternalPlace().getVisitID());
                clientEvent.setAttributes(attributes);
                ((EventLogProcessorImpl) analyticsProcessor.sink).process(clientEvent);
            }

            // Gathers the listeners' answers; each listener gets its own result slot from
            // newCollectionResult.
            final UserNotifier notifier = new UserNotifier(component.places, communications, placeEvent);

            /* notify all listeners of the place event, with the result interface. */
            for (CommunicationNotifier listener : this) {
                try {
                    // Arrivals use queryCommunicationsByEvent and departures use
                    // queryCommunications; any other event type gives listeners no call and no
                    // result slot.
                    if(placeEvent.getEventType().equals(InternalPlaceEvent.InternalPlaceEventType.ARRIVE_EVENT)) {
                        listener.queryCommunicationsByEvent(event , notifier.newCollectionResult());
                    }
                    else if(placeEvent.getEventType().equals(InternalPlaceEvent.InternalPlaceEventType.DEPART_EVENT)) {
                        listener.queryCommunications(event, notifier.newCollectionResult());
                    }
                } catch (Exception e) {
                    // A failing listener is logged and skipped so the remaining listeners are
                    // still asked.
                    log.logDetails("Listener failed on communications on place event.");
                }
            }

            // Runs after all listeners were asked; its InterruptedException or TimeoutException
            // propagates to the caller, which in sendPlaceEvent handles both.
            notifier.dispatch();
        }

        /**
         *
         * @param communications list of communications to be displayed
         * @param placeEvent if built from a place event, include; otherwise null
         * @param defaultNotificationId notification id passed to the listeners
         * @return list of notification structures pairing each communication with its notification builder.
         */
        public List<CommunicateNotificationBuilder> buildNotifications(final List<InternalCommunication> communications,
                                                                InternalPlaceEvent placeEvent,
                                                                int defaultNotificationId) {
            // Gets one entry per input communication, in input order.
            final List<CommunicateNotificationBuilder> notifications = new ArrayList<CommunicateNotificationBuilder>();

            InternalCommunicationPlaceEvent event = null;
            // A null placeEvent selects the push path: no place event is built and listeners get
            // buildNotification instead of buildNotificationForPlace.
            if(placeEvent != null) {
                event = createPlaceEvent(CentralCommunicationManager.this, communications, placeEvent);
            }


            // for each communication
            for (final InternalCommunication communication : communications) {
                //record analytics for communications
                AnalyticsProcessor analyticsProcessor = eventBuilder;
                // CONTENT_NOTIFIED is recorded for each communication before any listener is
                // asked, even if no builder results.
                ClientEvent clientEvent = analyticsProcessor.buildCommunicationEvent(communication, EventType.CONTENT.CONTENT_NOTIFIED.name());
                ((EventLogProcessorImpl) analyticsProcessor.sink).process(clientEvent);

                //collects the notification builders supplied by the listeners
                UserBuilderNotifier builderNotifier = new UserBuilderNotifier(communication);

                // notify all listeners of the event, with the result interface
                for (final CommunicationNotifier listener : this) {
                    try {
                        // notify depending on communication type
                        if (event != null) {
                            log.logArgs("CentralCommunicationManager.EventNotifier.notifyForPreparingCustomNotificationBuilder" +
                                    " for place event");
                            listener.buildNotificationForPlace(communication, event, defaultNotificationId,
                                    builderNotifier.newBuilderResult());
                        } else {
                            log.logArgs("CentralCommunicationManager.EventNotifier.notifyForPreparingCustomNotificationBuilder" +
                                    " for push");
                            listener.buildNotification(communication, defaultNotificationId,
                                    builderNotifier.newBuilderResult());
                        }
                    } catch (Exception e) {
                        log.logDetails("Listener failed on communications on push/time event.");
                    }
                }

                //use the first builder that a listener supplied
                Notification.Builder builtNotification = null;
                try {
                    // Results are read in listener order and the first non-null builder wins; if
                    // listener one supplies null and listener two a builder, the second is used
                    // and later results are not read.
                    for(FutureValue<Notification.Builder> result : builderNotifier.builders) {
                        builtNotification = result.get();
                        if(builtNotification != null) {
                            break;
                        }
                    }
                } catch (InterruptedException e) {
                    // On interrupt the flag is restored and the scan stops; the entry still gets
                    // whatever builder was read, possibly null.
                    Thread.currentThread().interrupt();
                }

                // The builder is null when no listener supplied one.
                CommunicateNotificationBuilder notificationBuilder = new
                        CommunicateNotificationBuilder(builderNotifier.communication,
                        builtNotification);
                notifications.add(notificationBuilder);
            }
            return notifications;
        }
    }

    /**
     * Only arrivals and departures start a content search; detection and status changes do nothing
     * here.
     */
    @Override
    public void onPlaceDetected(InternalPlaceEvent placeEvent) {
    }

    @Override
    public void onStatusChanged(PlaceStatus placeStatus) {
    }

    @Override
    public void onPlaceArrival(final InternalPlaceEvent placeEvent) {
        // Reported before the enablement check, so analytics see the event even while
        // communication is disabled.
        eventBuilder.reportPlaceEvent(placeEvent);
        if (!isEnabled()) {
            //TODO: debug message, "Ignoring place event.  SDK not yet ready."
            return;
        }
        // Exceptions thrown by sendPlaceEvent, such as for an unregistered user, reach this
        // caller.
        sendPlaceEvent(placeEvent);
    }

    @Override
    public void onPlaceDeparture(final InternalPlaceEvent placeEvent) {
        eventBuilder.reportPlaceEvent(placeEvent);
        if (!isEnabled()) {
            //TODO: debug message, "Ignoring place event.  SDK not yet ready."
            return;
        }
        sendPlaceEvent(placeEvent);
    }

    public final void sendPlaceEvent(final InternalPlaceEvent placeEvent) {
        ResultCallback<List<InternalCommunication>> resultCallback = new ResultCallback<List<InternalCommunication>>() {
            @Override
            public void onSuccess(List<InternalCommunication> internalCommunications) {
                try {
                    final List<InternalCommunication> communications = internalCommunications;
                    log.logArgs("Got content for place event");

                    // Forwards the search results to the listeners; an interrupt restores the flag
                    // and a timeout is logged with the place id.
                    notifier.notifyPlaceEvent(communications, placeEvent);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (TimeoutException e) {
                    log.logError("Timed out waiting for App response to communication for place event on id {}", placeEvent.getPlaceId());
                }
            }

            @Override
            public void onFailure(int i, String s) {
                // Only the message is logged; the numeric code is ignored and no listener is
                // notified.
                log.logDetails("Unable to get communications for place event: {}", s);
            }
        };

        // map the place event type onto the communication type
        InternalPlaceEvent.InternalPlaceEventType eventType = placeEvent.getEventType();
        InternalCommunication.CommunicationType communicationType;
        // Arrive maps to PLACE_ENTRY and depart to PLACE_EXIT; any other type leaves null, which
        // is passed unchanged to ContentSearchCallback.
        if (eventType == InternalPlaceEvent.InternalPlaceEventType.ARRIVE_EVENT) {
            communicationType = InternalCommunication.CommunicationType.PLACE_ENTRY;
        } else if (eventType == InternalPlaceEvent.InternalPlaceEventType.DEPART_EVENT) {
            communicationType = InternalCommunication.CommunicationType.PLACE_EXIT;
        } else {
            communicationType = null;
        }
        RegistrationProperties registrationProperties = component.configStore.getRegistrationProperties();
        Long organizationId = registrationProperties.getOrganizationId();
        // Request body: the place event combined with the registered organization id.
        OrganizationPlaceEvent organizationPlaceEvent = SupportUtils.toOrganizationEvent(placeEvent, organizationId);
        RestPostWorker worker = new RestPostWorker<>(component.sender);
        Boolean filter = Boolean.FALSE;
        String[] pathSegments = new String[2];
        pathSegments[0] = "content";
        // Boolean.FALSE concatenates as false, giving the segment search?filter=false.
        pathSegments[1] = new StringBuilder("search").append("?filter=" + filter).toString();

        // build the content search url for the registered user
        UrlBuilderImpl urlBuilder = (UrlBuilderImpl) component.urlBuilder;
        ConfigStore store = urlBuilder.persistence;
        // These checks throw synchronously, before any request is made, to the caller of
        // sendPlaceEvent.
        if (store == null) {
            throw new IllegalStateException("Persistance object not ready yet.");
        }
        if (!store.isRegistered() || urlBuilder.persistence.getRegistrationProperties() == null) {
            throw new UserDoesNotExistException();
        }
        RegistrationProperties userProperties = urlBuilder.persistence.getRegistrationProperties();
        StringBuilder url = new StringBuilder();
        ConfigStore baseUrlStore = urlBuilder.persistence;
        String baseUrl;
        // The base URL is read from preferences on first use and cached on the store; locking the
        // store keeps concurrent callers from racing on that lazy load.
        synchronized (baseUrlStore) {
            if (baseUrlStore.communicateSearchBaseUrl == null) {
                baseUrlStore.communicateSearchBaseUrl = baseUrlStore.preferences
                        .getString("Communicate_Search_Base_Url", "https://communicate.sdk.example/service/");
            }
            baseUrl = baseUrlStore.communicateSearchBaseUrl;
        }
        // For user id 42 the prefix becomes the base URL followed by rest/v4/user/42, and
        // appendSegments then adds the content and search segments.
        url.append(baseUrl);
        url.append("rest");
        url.append("/");
        url.append("v4");
        url.append("/");
        url.append("user");
        url.append("/");
        url.append(userProperties.getUserId());
        urlBuilder.appendSegments(url, pathSegments);

        // Asynchronous POST expecting a ContentDescriptor array; resultCallback is handed to
        // ContentSearchCallback together with the communication type and event.
        worker.sendAsync(url.toString(), organizationPlaceEvent, ContentDescriptor[].class,
                new ContentSearchCallback(component, communicationType, placeEvent, resultCallback));
    }

    /**
     * Delivers one communication outside any place event; nothing happens while isEnabled is
     * false.
     */
    public void deliverCommunication(InternalCommunication communication) {
        if (!isEnabled()) {
            return;
        }

        final List<InternalCommunication> communications = new ArrayList<InternalCommunication>();
        communications.add(communication);

        //persist communications
        component.places.persist(communications);

        for (InternalCommunication deliveredCommunication : communications) {
            //record analytics for communications
            AnalyticsProcessor analyticsProcessor = eventBuilder;
            ClientEvent clientEvent = new ClientEvent();
            clientEvent.setType(EventType.CONTENT.CONTENT_DELIVERED.name());
            HashMap<String, String> attributes = new HashMap<>();
            attributes.put(AttributeType.CONTENT.CONTENT_ID.name(), deliveredCommunication.getIdentifier());
            UserContextEventType triggerType = AnalyticsProcessor.toUserContextEventType(deliveredCommunication.getType());
            // Only PUSH or TIME triggers are recorded; any other type is logged and skips
            // analytics, but with one element the continue just ends the loop and listeners are
            // still notified.
            if (triggerType != UserContextEventType.PUSH && triggerType != UserContextEventType.TIME) {
                AnalyticsProcessor.LOG.logDetails("Invalid or missing type: {}", deliveredCommunication.getType());
                continue;
            }
            attributes.put(AttributeType.CONTENT.TRIGGER_TYPE.name(), triggerType.name());
            clientEvent.setAttributes(attributes);
            ((EventLogProcessorImpl) analyticsProcessor.sink).process(clientEvent);
        }

        // A null place event marks this as a push or time delivery.
        final UserNotifier userNotifier = new UserNotifier(component.places, communications, null);

        // notify all listeners of the delivered communications, with the result interface
        for (CommunicationNotifier listener : notifier) {
            try {
                // Each listener filters the list into its own result slot; failures are logged and
                // the other listeners still run.
                listener.filterCommunications(communications, userNotifier.newCollectionResult());
            } catch (Exception e) {
                log.logDetails("Listener failed on communications on push/time event.");
            }
        }

        try {
            // Waits on the collected results; a timeout is logged with the communication's id.
            userNotifier.dispatch();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (TimeoutException e) {
            log.logError("Timed out waiting for App response to communication {}", communication.getIdentifier());
        }
    }

    /**
     * True only when persistence is ready and communicating is allowed; both place callbacks and
     * deliverCommunication return early otherwise.
     */
    public final boolean isEnabled() {
        if(!persistence.isReady()) {
            return false;
        }
        if(!connectionState.isCommunicateAllowed()) {
            return false;
        }
        return true;
    }

    /**
     * Wraps the communications with the event's place and arrival time; endTime is set only for
     * departures, so for arrivals it keeps its default.
     */
    public static InternalCommunicationPlaceEvent createPlaceEvent(CentralCommunicationManager central,
                                                                    List<InternalCommunication> communications,
                                                                    InternalPlaceEvent event) {
        InternalCommunicationPlaceEvent result = new InternalCommunicationPlaceEvent();
        result.communications = communications;
        result.place = event.getInternalPlace();
        result.startTime = event.getArrivalTimeMillis();

        if(event.getEventType().equals(InternalPlaceEvent.InternalPlaceEventType.DEPART_EVENT)) {
            result.endTime = event.getDepartureTimeMillis();
        }

        return result;
    }
}
