/*
 * Keeps one process-wide InternalDeviceAttributesManager, which holds a DeviceAttributesRepository
 * built on the app's shared store. initialize creates the manager under the class lock, and only
 * while instance is null. The constructor first runs the platform initializer, then takes the
 * store from AppComponents. If the cipher cannot be built, the error is logged and instance stays
 * null.
 */
package device.attributes;

import app.logging.PublicLogger;
import app.pickup.RuntimeUtils;
import app.store.StoreMarker;
import app.AppComponents;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

public class InternalDeviceAttributesManager {

  public static final PublicLogger log;
  public static InternalDeviceAttributesManager instance;
  public DeviceAttributesRepository repository;

  public InternalDeviceAttributesManager() throws NoSuchAlgorithmException, InvalidKeySpecException {
    boolean[] probes = getProbes();
    probes[6] = true;
    platform.init.Initializer.ensureInitialized();
    probes[7] = true;
    AppComponents components = AppComponents.getInstance();
    boolean[] componentProbes = AppComponents.getProbes();
    StoreMarker storeMarker = components.storeMarker;
    // Marks a probe in the AppComponents class's own array, not this class's.
    componentProbes[143] = true;
    this.repository = new DeviceAttributesRepository(storeMarker);
    probes[8] = true;
  }

  /**
   * Builds the instance once the SDK's components exist; a key that cannot be built is logged and
   * leaves the instance unset.
   */
  public static synchronized void initialize() {
    // The check sits inside the synchronized method, so concurrent callers build at most one
    // instance.
    if (instance == null) {
      try {
        instance = new InternalDeviceAttributesManager();
      } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
        // The exception is not rethrown; with instance still null, a later initialize call tries
        // again.
        log.logDetails("Unable to build the device attributes store", e);
      }
    }
  }
  public static transient boolean[] $jacocoData;

  public static boolean[] getProbes() {
    boolean[] probes = $jacocoData;
    if (probes == null) {
      probes = Offline.getProbes(-2238727034925367628L, "com/ralrelix/internal/device/attributes/InternalDeviceAttributesManager", 18);
      $jacocoData = probes;
    }
    return probes;
  }

  static {
    boolean[] probes = getProbes();
    // The logger is set when the class loads, so initialize can log even its first failure.
    log = RuntimeUtils.getPublicLogger(InternalDeviceAttributesManager.class);
    probes[17] = true;}
}
