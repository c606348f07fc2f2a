/*
 * Binds the generic PreferenceRepository to ScheduledCommunication: the constructor hands the
 * preferences and the record class to the parent, and keyOf gives each record's key. The
 * $jacocoData field and the $jacocoInit method carry JaCoCo coverage probes and take no part in
 * storage.
 */
package app.communication.services;

import android.content.SharedPreferences;

import app.store.PreferenceRepository;

import com.ralrelix.internal.communication.services.ScheduledCommunication;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

/**
 * Keeps ScheduledCommunication records in SharedPreferences through PreferenceRepository, keyed by
 * the value keyOf returns.
 */
public class ScheduledCommunicationRepository extends PreferenceRepository<ScheduledCommunication> {
  public static transient boolean[] $jacocoData;

  public ScheduledCommunicationRepository(SharedPreferences sharedPreferences) {
    super(sharedPreferences, ScheduledCommunication.class);
    boolean[] $jacocoInit = $jacocoInit();
    $jacocoInit[0] = true;
  }

  @Override
  public String keyOf(ScheduledCommunication scheduledCommunication) {
    boolean[] $jacocoInit = $jacocoInit();
    String id = scheduledCommunication.getId();
    $jacocoInit[2] = true;
    $jacocoInit[4] = true;
    return id;
  }

  /**
   * Fetches the probe array once from the JaCoCo Offline runtime under this class's id and name,
   * with 5 probes, and caches it in $jacocoData for later calls.
   */
  public static boolean[] $jacocoInit() {
    boolean[] zArr = $jacocoData;
    if (zArr != null) {
      return zArr;
    }
    boolean[] probes = Offline.getProbes(9107545458463647204L, "com/ralrelix/internal/communication/services/ScheduledCommunicationRepository", 5);
    $jacocoData = probes;
    return probes;
  }
}
