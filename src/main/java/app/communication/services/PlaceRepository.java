package app.communication.services;

import android.app.Notification;

import app.communication.CommunicationRepository;
import app.jobs.Job;
import app.jobs.WakeupListener;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

import com.ralrelix.internal.communication.InternalCommunication;
import com.ralrelix.internal.location.services.InternalPlaceEvent;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The communications delivery service: keeps the delivered communications, the scheduled (delayed)
 * ones and the job that delivers those when they fall due.
 */
public class PlaceRepository {

    /**
     * Probe flags that UserNotifier.dispatch sets inline (17 to 111).
     */
    public static transient boolean[] $jacocoData = new boolean[112];

    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(PlaceRepository.class);

    public final CommunicationRepository communicationRepository;
    public final ScheduledCommunicationRepository scheduledCommunications;
    public final WakeupListener jobManager;
    /**
     * The delayed-communication job; it is built with this service, so it is set afterwards.
     */
    public Job scheduledJob;
    /**
     * The app's listeners, handed over by the CentralCommunicationManager that owns them.
     */
    public CentralCommunicationManager.EventNotifier notifier;
    /**
     * Builds and posts the notifications; set with the services.
     */
    public AndroidNotificationManager notificationManager;

    public PlaceRepository(CommunicationRepository communicationRepository,
                           ScheduledCommunicationRepository scheduledCommunications, WakeupListener jobManager) {
        this.communicationRepository = communicationRepository;
        this.scheduledCommunications = scheduledCommunications;
        this.jobManager = jobManager;
    }

    public static boolean[] $jacocoInit() {
        return $jacocoData;
    }

    /**
     * Keeps the communications so that a delayed one can be found by id when it falls due.
     */
    public void persist(List<InternalCommunication> communications) {
        for (InternalCommunication communication : communications) {
            communicationRepository.insert(communication);
        }
    }

    /**
     * An expired communication is not delivered; an expiry of 0 means none was set.
     */
    public boolean canDeliver(InternalCommunication communication) {
        long expiry = communication.getExpiryTimeInMillis();
        return expiry == 0L || expiry > System.currentTimeMillis();
    }

    /**
     * A communication is delivered once: the kept copy is dropped, so a scheduled entry for it
     * finds nothing later.
     */
    public void limitCommunication(InternalCommunication communication) throws IOException {
        communicationRepository.remove(communication.getIdentifier());
    }

    /**
     * Hands the communications that passed canDeliver to the app's listeners, then posts one
     * notification for each: the builder a listener supplied, else one with the communication's
     * title and description.
     */
    public void deliver(List<InternalCommunication> communications, InternalPlaceEvent placeEvent) {
        for (CommunicationNotifier listener : notifier) {
            listener.notifyCommunications(communications);
        }
        for (InternalCommunication communication : communications) {
            log.debug("Delivering communication {}", communication.getIdentifier());
            int notificationId = notificationManager.random.nextInt(Integer.MAX_VALUE);
            for (CommunicateNotificationBuilder built : notifier.buildNotifications(
                    Collections.singletonList(communication), placeEvent, notificationId)) {
                Notification.Builder builder = built.notificationBuilder;
                if (builder == null) {
                    builder = notificationManager.buildNotification(communication.getTitle(), communication.getDescription());
                }
                notificationManager.notificationManager.notify(notificationId, builder.build());
            }
        }
    }
}
