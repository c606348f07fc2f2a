/*
 * Gathers pending Notification.Builder results for one InternalCommunication. Each
 * newBuilderResult call creates a fresh FutureValue, records it in builders and returns it to the
 * caller, so the holder keeps every outstanding future next to its communication.
 */
package app.communication.services;

import android.app.Notification;

import app.util2.FutureValue;

import com.ralrelix.internal.communication.InternalCommunication;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.ArrayList;
import java.util.Collection;

public class UserBuilderNotifier {
  public static transient boolean[] $jacocoData;
  /**
   * Grows by one entry per newBuilderResult call, in call order; nothing in this class removes
   * entries.
   */
  public Collection<FutureValue<Notification.Builder>> builders;
  public InternalCommunication communication;

  public UserBuilderNotifier(InternalCommunication communication) {
    boolean[] $jacocoInit = $jacocoInit();
    $jacocoInit[0] = true;
    this.builders = new ArrayList();
    this.communication = communication;
    $jacocoInit[1] = true;
  }

  /**
   * The returned type matches the future parameter of CommunicationNotifier.buildNotification.
   */
  public FutureValue<Notification.Builder> newBuilderResult() {
    boolean[] $jacocoInit = $jacocoInit();
    FutureValue<Notification.Builder> futureValue = new FutureValue<>();
    $jacocoInit[2] = true;
    this.builders.add(futureValue);
    $jacocoInit[3] = true;
    return futureValue;
  }

  public static boolean[] $jacocoInit() {
    boolean[] zArr = $jacocoData;
    if (zArr != null) {
      return zArr;
    }
    boolean[] probes = Offline.getProbes(122729879501947379L, "com/ralrelix/internal/communication/services/UserBuilderNotifier", 11);
    $jacocoData = probes;
    return probes;
  }
}
