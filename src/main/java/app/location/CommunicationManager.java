/*
 * Connects the SDK's internal communication engine to an app-supplied CommunicationListener. Each
 * CommunicationNotifier call becomes an Android Message that is handled later on the handler's
 * thread. A call packs its inputs and a FutureValue into a holder, tags it with a numeric code and
 * posts it. handleMessage unpacks by code, maps internal records to public Communication, Visit or
 * Push objects, consults the listener and completes the FutureValue. Listeners are held only
 * weakly, and the manager itself is a lazily built singleton wired from SdkManager.
 */
package app.location;

import android.app.Notification;
import android.os.Handler;
import android.os.Message;

import app.communication.PushMapper;
import app.communication.services.CentralCommunicationManager;
import app.communication.services.CommunicationMapper;
import app.communication.services.CommunicationNotifier;
import app.communication.services.CommunicationProcessor;
import app.communication.services.InternalCommunicationPlaceEvent;
import app.sdk.internal.SdkManager;
import c.b.f.location.PlaceMapper;
import c.b.f.location.VisitMapper;
import app.push.PushProcessor;
import app.util2.FutureValue;

import com.ralrelix.android.Communication;
import com.ralrelix.android.Place;
import com.ralrelix.android.Push;
import com.ralrelix.android.Visit;
import com.ralrelix.internal.communication.InternalCommunication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CommunicationManager {
    public CentralCommunicationManager storeCommunication;
    public CommunicationProcessor communicationProcessor;
    /**
     * Keys are weak, so an entry vanishes once its listener is no longer strongly reachable
     * elsewhere. The handler value refers to the listener only through a WeakReference, so it does
     * not keep the key alive.
     */
    public Map<CommunicationListener, SDKCommunicationsNotifierHandler> listeners;

    /**
     * Pairs a FutureValue with the inputs of one posted request. firstArg is just args[0], so at
     * least one argument is required or the constructor throws ArrayIndexOutOfBoundsException.
     */
    public static class FutureResultFromArgs<R, A> {
        public final FutureValue<R> callback;
        public final A firstArg;
        public final A[] args;

        public FutureResultFromArgs(FutureValue<R> cb, A...args) {
            this.callback = cb;
            this.args = args;
            this.firstArg = args[0];
        }
    }

    public static class PlaceEventInfo extends FutureResultFromArgs<Collection<InternalCommunication>, InternalCommunicationPlaceEvent> {
        public PlaceEventInfo(FutureValue<Collection<InternalCommunication>> cb, InternalCommunicationPlaceEvent args) {
            super(cb, args);
        }
    }

    /**
     * args holds the communication, the place event and the boxed id in that order, and case 4 of
     * handleMessage reads them back by index.
     */
    public static class NotificationBuilderCommunicationPlaceEventInfo extends FutureResultFromArgs<Notification.Builder, Object> {

        public NotificationBuilderCommunicationPlaceEventInfo(FutureValue<Notification.Builder> cb, InternalCommunication communication, InternalCommunicationPlaceEvent placeEvent, int id) {
            super(cb, communication, placeEvent, id);
        }
    }

    /**
     * args holds the communication and then the boxed id, which case 5 of handleMessage reads back
     * by index.
     */
    public static class NotificationBuilderCommunicationPlaceEventPushInfo extends FutureResultFromArgs<Notification.Builder, Object> {

        public NotificationBuilderCommunicationPlaceEventPushInfo(FutureValue<Notification.Builder> cb, InternalCommunication communication, int id) {
            super(cb, communication, id);
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread, so listener
     * callbacks and FutureValue completions run on that thread, and construction fails on a thread
     * without a Looper. Each notifier method returns as soon as it posts, and results arrive only
     * through the FutureValue. Codes: 0 filter, 1 query by event, 2 query, 3 notify, 4 place
     * notification, 5 push notification.
     */
    public class SDKCommunicationsNotifierHandler extends Handler implements CommunicationNotifier {
        public final WeakReference<CommunicationListener> listener;

        public SDKCommunicationsNotifierHandler(CommunicationListener listener) {
            this.listener = new WeakReference<>(listener);
        }

        @Override
        public void queryCommunicationsByEvent(InternalCommunicationPlaceEvent placeEvent, FutureValue<Collection<InternalCommunication>> cb) {
            // Message.obtain takes a pooled message that the Looper recycles after dispatch, so a
            // message must not be kept past handleMessage.
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = new PlaceEventInfo(cb, placeEvent);
            this.sendMessage(msg);
        }

        @Override
        public void queryCommunications(InternalCommunicationPlaceEvent placeEvent, FutureValue<Collection<InternalCommunication>> cb) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = new PlaceEventInfo(cb, placeEvent);
            this.sendMessage(msg);
        }

        @Override
        public void notifyCommunications(List<InternalCommunication> communications) {
            Message msg = Message.obtain();
            msg.what = 3;
            // The raw list is posted without a holder because code 3 returns no result.
            msg.obj = communications;
            this.sendMessage(msg);
        }

        @Override
        public void buildNotificationForPlace(InternalCommunication communication, InternalCommunicationPlaceEvent placeEvent, int id, FutureValue<Notification.Builder> cb) {
            Message msg = Message.obtain();
            msg.what = 4;
            msg.obj = new NotificationBuilderCommunicationPlaceEventInfo(cb, communication, placeEvent, id);
            this.sendMessage(msg);
        }

        @Override
        public void buildNotification(InternalCommunication communication, int id, FutureValue<Notification.Builder> cb) {
            Message msg = Message.obtain();
            msg.what = 5;
            msg.obj = new NotificationBuilderCommunicationPlaceEventPushInfo(cb, communication, id);
            this.sendMessage(msg);
        }

        @Override
        public void filterCommunications(Collection<InternalCommunication> communications, FutureValue<Collection<InternalCommunication>> cb) {
            Message msg = Message.obtain();
            msg.what = 0;
            // Filtering uses code 0 with a PushInfo holder, whose firstArg is the collection to
            // filter.
            msg.obj = new PushInfo(cb, communications);
            this.sendMessage(msg);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the listener has been collected, the message is dropped and its FutureValue is
            // never set.
            CommunicationListener listenerRef = this.listener.get();
            if(listenerRef == null) {
                return;
            } else {
                List communications;
                switch(msg.what) {
                    case 0:
                        CommunicationManager.PushInfo pushInfoObj = (CommunicationManager.PushInfo)msg.obj;
                        Iterator pushIterator = ((Collection)pushInfoObj.firstArg).iterator();
                        // An empty collection skips mapping, and the callback receives the same
                        // collection.
                        if(pushIterator.hasNext()) {
                            InternalCommunication pushObj = (InternalCommunication)pushIterator.next();
                            this.toPush(pushObj.getType());

                            // args[0] is the same collection as firstArg. Through
                            // mergeCommunications, the mapped public list decides which internal
                            // items survive and in what order.
                            communications = CommunicationMapper.toCommunications(pushInfoObj.args[0]);
                            pushInfoObj.callback.set(this.mergeCommunications((Collection)pushInfoObj.firstArg, communications));
                        } else {
                            pushInfoObj.callback.set(pushInfoObj.firstArg);
                        }

                        return;
                    // Codes 1 and 2 are handled the same way: the event's communications are
                    // mapped, then merged back, keeping only the internal items whose identifiers
                    // appear in the mapped list.
                    case 1:
                        CommunicationManager.PlaceEventInfo placeEventObj = (CommunicationManager.PlaceEventInfo)msg.obj;
                        this.toVisit(placeEventObj.firstArg);
                        communications = CommunicationMapper.toCommunications(placeEventObj.firstArg.getCommunications());
                        placeEventObj.callback.set(this.mergeCommunications(placeEventObj.firstArg.getCommunications(), communications));
                        return;
                    case 2:
                        CommunicationManager.PlaceEventInfo eventObj = (CommunicationManager.PlaceEventInfo)msg.obj;
                        this.toVisit(eventObj.firstArg);
                        communications = CommunicationMapper.toCommunications(eventObj.firstArg.getCommunications());
                        eventObj.callback.set(this.mergeCommunications(eventObj.firstArg.getCommunications(), communications));
                        return;
                    case 3:
                        List notifyObj = (List)msg.obj;
                        // A null list is ignored; otherwise the listener receives the mapped
                        // public objects.
                        if(notifyObj == null) {
                            return;
                        }

                        communications = CommunicationMapper.toCommunications(notifyObj);
                        listenerRef.onCommunicationsReceived(communications);
                        return;
                    // Unknown codes end up here and do nothing. Placing default before case 4 does
                    // not change which case matches.
                    default:
                        break;
                    case 4:
                        CommunicationManager.NotificationBuilderCommunicationPlaceEventInfo notificationBuilderObj = (CommunicationManager.NotificationBuilderCommunicationPlaceEventInfo)msg.obj;
                        if(notificationBuilderObj == null) {
                            return;
                        }

                        // The indices follow the constructor order of
                        // NotificationBuilderCommunicationPlaceEventInfo: communication, place
                        // event, boxed id.
                        InternalCommunication notBuilderObj = (InternalCommunication)notificationBuilderObj.args[0];
                        Visit visit = this.toVisit((InternalCommunicationPlaceEvent)notificationBuilderObj.args[1]);
                        int id = ((Integer)notificationBuilderObj.args[2]).intValue();
                        Communication communication = CommunicationMapper.toCommunication(notBuilderObj);
                        // The listener may return null, as the base CommunicationListener does,
                        // and that value goes to the callback unchanged.
                        Notification.Builder result1 = listenerRef.buildNotification(communication, visit, id);
                        notificationBuilderObj.callback.set(result1);
                        break;
                    case 5:
                        CommunicationManager.NotificationBuilderCommunicationPlaceEventPushInfo pushNotifObj = (CommunicationManager.NotificationBuilderCommunicationPlaceEventPushInfo)msg.obj;
                        if(pushNotifObj == null) {
                            return;
                        }

                        InternalCommunication push = (InternalCommunication)pushNotifObj.args[0];
                        int identifier = ((Integer)pushNotifObj.args[1]).intValue();
                        this.toPush(push.getType());
                        CommunicationMapper.toCommunication(push);

                        // Push communications complete without a notification builder.
                        pushNotifObj.callback.set(null);
                }

            }
        }

        /**
         * Builds a public Visit from a place event by writing four properties by name through
         * VisitMapper. A null start or end time becomes 0, so startTime null and endTime 1500 give
         * arrival 0 and departure 1500. event.place must be non-null, because both the mapping and
         * getVisitID read it.
         */
        public final Visit toVisit(InternalCommunicationPlaceEvent event) {
            Place place = PlaceMapper.mapPlace(event.place);
            Visit visit = new Visit();
            Long default_arrivalTimeInMillis = event.startTime;
            Long default_departureTimeInMillis = event.endTime;
            String visitID = event.place.getVisitID();
            VisitMapper.visitWriter.setProperty(visit, "place", place);
            VisitMapper.visitWriter.setProperty(visit, "arrivalTimeInMillis", default_arrivalTimeInMillis != null?default_arrivalTimeInMillis.longValue():0L);
            VisitMapper.visitWriter.setProperty(visit, "departureTimeInMillis", default_departureTimeInMillis != null?default_departureTimeInMillis.longValue():0L);
            VisitMapper.visitWriter.setProperty(visit, "visitID", visitID);
            return visit;
        }

        /**
         * Keeps the internal communications whose identifier matches a public one, in toMergeWith
         * order. For each public item the scan stops at the first match. An unmatched public item
         * adds nothing, and a repeated one adds its match again. For example, toMerge [A id 1, B
         * id 2] with toMergeWith ids [2, 3, 1] gives [B, A]. An internal item with a null
         * identifier throws NullPointerException when compared.
         */
        public final Collection<InternalCommunication> mergeCommunications(Collection<InternalCommunication> toMerge, Collection<Communication> toMergeWith) {
            ArrayList merged = new ArrayList();
            Iterator iterator = toMergeWith.iterator();

            while(iterator.hasNext()) {
                Communication toMergeWithItem = (Communication)iterator.next();
                Iterator innerIterator = toMerge.iterator();

                while(innerIterator.hasNext()) {
                    InternalCommunication toMergeItem = (InternalCommunication)innerIterator.next();
                    if(toMergeItem.getIdentifier().equals(toMergeWithItem.getIdentifier())) {
                        merged.add(toMergeItem);
                        break;
                    }
                }
            }

            return merged;
        }

        /**
         * INSTANT_PUSH and TIME_TRIGGERED map to the matching Push type. Any other type, including
         * null, leaves pushType as a new Push has it.
         */
        public final Push toPush(InternalCommunication.CommunicationType type) {
            Push push = new Push();
            if(type == InternalCommunication.CommunicationType.INSTANT_PUSH) {
                PushMapper.pushConverter.setProperty(push, "pushType", Push.PushType.INSTANT);
            } else if(type == InternalCommunication.CommunicationType.TIME_TRIGGERED) {
                PushMapper.pushConverter.setProperty(push, "pushType", Push.PushType.TIME_TRIGGERED);
            }
            return push;
        }
    }

    /**
     * firstArg and args[0] both refer to the collection being filtered.
     */
    public static class PushInfo extends FutureResultFromArgs<Collection<InternalCommunication>, Collection<InternalCommunication>> {

        public PushInfo(FutureValue<Collection<InternalCommunication>> cb, Collection<InternalCommunication> communications) {
            super(cb, communications);
        }
    }


    public static CommunicationManager instance;

    /**
     * Probe flags that the SDK's start and stop set while they switch communications.
     */
    public static transient boolean[] $jacocoData = new boolean[10];

    /**
     * Returns the static array itself rather than a copy, so writes through the result change the
     * shared flags.
     */
    public static boolean[] getProbes() {
        return $jacocoData;
    }

    public CommunicationManager(CentralCommunicationManager storeCommunication, CommunicationProcessor communicationProcessor, PushProcessor pushProcessor) {
        this.listeners = new WeakHashMap();
        this.storeCommunication = storeCommunication;
        this.communicationProcessor = communicationProcessor;
    }

    /**
     * The first call wires the manager from SdkManager's current components, and later calls
     * return that same object. If SdkManager.getInstance() returns null, this throws
     * NullPointerException and instance stays null, so a later call tries again.
     */
    public static synchronized CommunicationManager getInstance() {
        if(instance != null) {
            return instance;
        } else {
            instance = new CommunicationManager(SdkManager.getInstance().centralCommunicationManager, SdkManager.getInstance().communicationProcessor, SdkManager.getInstance().pushProcessor);
            return instance;
        }
    }
}
