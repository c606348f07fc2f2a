/*
 * Declares calls on InternalCommunication records whose results come back through a FutureValue
 * argument instead of a return value. The query, filter and build calls each take a future of a
 * collection or of a Notification.Builder, while notifyCommunications takes a finished list and
 * yields nothing.
 */
package app.communication.services;

import android.app.Notification;

import app.util2.FutureValue;

import com.ralrelix.internal.communication.InternalCommunication;

import java.util.Collection;
import java.util.List;

public interface CommunicationNotifier {
  void queryCommunications(InternalCommunicationPlaceEvent internalCommunicationPlaceEvent,
      FutureValue<Collection<InternalCommunication>> future);

  void queryCommunicationsByEvent(InternalCommunicationPlaceEvent internalCommunicationPlaceEvent,
      FutureValue<Collection<InternalCommunication>> future);

  void filterCommunications(Collection<InternalCommunication> list,
      FutureValue<Collection<InternalCommunication>> future);

  void notifyCommunications(List<InternalCommunication> list);

  /**
   * The caller chooses the notification id, and the builder is passed back through the future
   * argument.
   */
  void buildNotification(InternalCommunication internalCommunication, int notificationId,
      FutureValue<Notification.Builder> future);

  void buildNotificationForPlace(InternalCommunication internalCommunication,
      InternalCommunicationPlaceEvent internalCommunicationPlaceEvent, int notificationId,
      FutureValue<Notification.Builder> future);
}
