/*
 * Narrows a list of communications by the answers of asynchronous filters, then schedules or
 * delivers each survivor. Callers get futures from newCollectionResult, hand them to whatever
 * fills them, and then call dispatch. dispatch waits on each future in turn and drops every
 * communication an answered future lacks. Survivors with a nonzero delay are stored as
 * ScheduledCommunication records and the PlaceRepository job is scheduled; the rest pass
 * canDeliver and go out in one deliver call. The list is edited in place, so it must support
 * removal.
 */
package app.communication.services;

import com.ralrelix.internal.communication.InternalCommunication;
import com.ralrelix.internal.communication.services.ScheduledCommunication;
import com.ralrelix.internal.location.services.InternalPlaceEvent;

import app.util2.FutureValue;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class UserNotifier {
  public static transient boolean[] $jacocoData;
  /**
   * Shared with the caller and trimmed in place by dispatch; after filtering it holds what gets
   * scheduled or delivered.
   */
  public List<InternalCommunication> communications;
  public PlaceRepository dispatcher;
  /**
   * One entry per newCollectionResult call, and dispatch reads them in that order.
   */
  public Collection<FutureValue<Collection<InternalCommunication>>> futures;
  public InternalPlaceEvent placeEvent;

  public UserNotifier(PlaceRepository placeRepository, List<InternalCommunication> communications,
      InternalPlaceEvent placeEvent) {
    boolean[] $jacocoInit = $jacocoInit();
    $jacocoInit[0] = true;
    this.futures = new ArrayList();
    this.dispatcher = placeRepository;
    this.communications = communications;
    this.placeEvent = placeEvent;
    $jacocoInit[1] = true;
  }

  /**
   * Register every future before dispatch starts, because dispatch walks this collection only
   * once.
   */
  public FutureValue<Collection<InternalCommunication>> newCollectionResult() {
    boolean[] $jacocoInit = $jacocoInit();
    FutureValue<Collection<InternalCommunication>> futureValue = new FutureValue<>();
    $jacocoInit[2] = true;
    this.futures.add(futureValue);
    $jacocoInit[3] = true;
    return futureValue;
  }

  public void dispatch() throws InterruptedException, TimeoutException {
    boolean[] $jacocoInit = $jacocoInit();
    $jacocoInit[4] = true;
    // Keep only the communications that every answered filter still contains
    for (FutureValue<Collection<InternalCommunication>> futureValue : this.futures) {
      $jacocoInit[5] = true;
      // Each future gets its own 15,000 ms wait, one after another, so three slow filters can hold
      // dispatch for up to 45 seconds. If the wait throws, dispatch leaves before anything is
      // scheduled or delivered.
      Collection<InternalCommunication> collection = futureValue.get(15000L, TimeUnit.MILLISECONDS);
      $jacocoInit[6] = true;
      // A null answer leaves the list untouched; for example, with communications [A, B, C], the
      // answers {A, C} and null leave [A, C].
      if (collection != null) {
        $jacocoInit[10] = true;
        ListIterator<InternalCommunication> listIterator = this.communications.listIterator();
        $jacocoInit[11] = true;
        while (listIterator.hasNext()) {
          $jacocoInit[13] = true;
          InternalCommunication next = listIterator.next();
          $jacocoInit[14] = true;
          if (collection.contains(next)) {
            $jacocoInit[15] = true;
          } else {
            $jacocoInit[16] = true;
            // Removing through the iterator keeps the traversal valid while the list shrinks.
            listIterator.remove();
            $jacocoInit[17] = true;
          }
          $jacocoInit[18] = true;
        }
        $jacocoInit[12] = true;
      } else {
        $jacocoInit[9] = true;
      }
      $jacocoInit[19] = true;
      $jacocoInit[7] = true;
    }
    PlaceRepository repository = this.dispatcher;
    List<InternalCommunication> pending = this.communications;
    InternalPlaceEvent event = this.placeEvent;
    // The scheduling and delivery steps below record coverage in PlaceRepository's probe array,
    // not in this class's.
    boolean[] repositoryProbes = PlaceRepository.$jacocoInit();
    List<InternalCommunication> immediate = new ArrayList<>();
    repositoryProbes[17] = true;
    Iterator<InternalCommunication> iterator = pending.iterator();
    repositoryProbes[18] = true;
    while (iterator.hasNext()) {
      InternalCommunication communication = iterator.next();
      repositoryProbes[19] = true;
      boolean delayed;
      // A null entry counts as undelayed and so joins the immediate list.
      if (communication != null) {
        repositoryProbes[107] = true;
        PlaceRepository.log.debug("communication delayInSeconds: {}", communication.getDelayInSeconds());
        repositoryProbes[108] = true;
        // Any nonzero delay leads to scheduling, a negative one included, which places the time
        // before the base.
        if (communication.getDelayInSeconds() != 0L) {
          repositoryProbes[110] = true;
          delayed = true;
        } else {
          repositoryProbes[109] = true;
          delayed = false;
        }
      } else {
        repositoryProbes[111] = true;
        delayed = false;
      }
      if (delayed) {
        repositoryProbes[20] = true;
        String scheduledId;
        if (event != null) {
          repositoryProbes[38] = true;
          // With an event, the id is its place UUID, an underscore and a random UUID, so each
          // scheduled id carries the place it came from.
          scheduledId = event.getPlaceUuid() + "_" + UUID.randomUUID().toString();
          repositoryProbes[39] = true;
        } else {
          scheduledId = UUID.randomUUID().toString();
          repositoryProbes[40] = true;
        }
        ScheduledCommunication scheduled = new ScheduledCommunication(scheduledId);
        repositoryProbes[29] = true;
        scheduled.setCommunicationId(communication.getIdentifier());
        repositoryProbes[30] = true;
        scheduled.setPlaceEvent(event);
        repositoryProbes[31] = true;
        long delayInSeconds = communication.getDelayInSeconds();
        // The delay counts from the place event time, or from now without a known event
        long scheduledTime;
        if (event == null) {
          repositoryProbes[41] = true;
          scheduledTime = delayInSeconds * 1000L + System.currentTimeMillis();
          repositoryProbes[42] = true;
        } else if (event.getEventType() == InternalPlaceEvent.InternalPlaceEventType.ARRIVE_EVENT) {
          repositoryProbes[43] = true;
          scheduledTime = delayInSeconds * 1000L + event.getArrivalTimeMillis();
          repositoryProbes[44] = true;
        } else if (event.getEventType() == InternalPlaceEvent.InternalPlaceEventType.DEPART_EVENT) {
          repositoryProbes[45] = true;
          scheduledTime = delayInSeconds * 1000L + event.getDepartureTimeMillis();
          repositoryProbes[46] = true;
        } else {
          PlaceRepository.log.warn("Scheduling communication for unknown place");
          repositoryProbes[47] = true;
          scheduledTime = delayInSeconds * 1000L + System.currentTimeMillis();
          repositoryProbes[48] = true;
        }
        scheduled.setScheduledTime(scheduledTime);
        try {
          repositoryProbes[32] = true;
          // The record is saved before the job is scheduled. If saving throws, the job is not
          // scheduled for this entry, the error is logged and the loop moves on.
          repository.scheduledCommunications.save(scheduled);
          repositoryProbes[33] = true;
          repository.jobManager.schedule(repository.scheduledJob);
          repositoryProbes[34] = true;
        } catch (IOException e) {
          repositoryProbes[35] = true;
          PlaceRepository.log.error("Unable to schedule communication {}", communication.getIdentifier());
          repositoryProbes[36] = true;
        }
        repositoryProbes[37] = true;
        repositoryProbes[21] = true;
      } else {
        immediate.add(communication);
        repositoryProbes[22] = true;
      }
      repositoryProbes[23] = true;
    }
    // deliver runs only when at least one entry was undelayed, yet the list it gets can be empty
    // if canDeliver rejects every one.
    if (immediate.isEmpty()) {
      repositoryProbes[24] = true;
    } else {
      repositoryProbes[25] = true;
      List<InternalCommunication> deliverable = new ArrayList<>();
      repositoryProbes[49] = true;
      Iterator<InternalCommunication> immediateIterator = immediate.iterator();
      repositoryProbes[50] = true;
      while (immediateIterator.hasNext()) {
        InternalCommunication communication = immediateIterator.next();
        repositoryProbes[51] = true;
        if (!repository.canDeliver(communication)) {
          repositoryProbes[52] = true;
        } else {
          repositoryProbes[53] = true;
          // The entry joins deliverable before it is limited, so a failed limitCommunication is
          // logged but the communication is still delivered.
          deliverable.add(communication);
          try {
            repositoryProbes[54] = true;
            repository.limitCommunication(communication);
            repositoryProbes[55] = true;
          } catch (IOException e) {
            repositoryProbes[56] = true;
            PlaceRepository.log.error("Unable to limit communication {}", communication.getIdentifier());
            repositoryProbes[57] = true;
          }
        }
        repositoryProbes[58] = true;
      }
      // All deliverable entries go out together in a single call, with the place event, which may
      // be null.
      repository.deliver(deliverable, event);
      repositoryProbes[59] = true;
      repositoryProbes[26] = true;
    }
    repositoryProbes[27] = true;
    $jacocoInit[20] = true;
    $jacocoInit[8] = true;
  }

  public static boolean[] $jacocoInit() {
    boolean[] zArr = $jacocoData;
    if (zArr != null) {
      return zArr;
    }
    boolean[] probes = Offline.getProbes(-685155665723833266L, "com/ralrelix/internal/communication/services/UserNotifier", 21);
    $jacocoData = probes;
    return probes;
  }
}
