package device.attributes;

import app.util2.CryptoUtil;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

/**
 * Cipher for the device attributes: each encryption gets a fresh random IV, which encrypt stores
 * in front of the data and decrypt reads back from there.
 */
public class KeyedCipher extends CryptoUtil {

  public KeyedCipher(DeviceAttributesRepository paramDeviceAttributesRepository, String keyHex) throws NoSuchAlgorithmException, InvalidKeySpecException {
    super(keyHex);
    boolean[] probes = getProbes();
    probes[0] = true;
  }

  @Override
  public byte[] generateIv() {
    boolean[] probes = getProbes();
    boolean[] outerProbes = DeviceAttributesRepository.getProbes();
    // Also sets probe 16 in the repository's own probe array.
    outerProbes[16] = true;
    probes[1] = true;
    return super.generateIv();
  }

  public static transient boolean[] $jacocoData;

  public static boolean[] getProbes() {
    boolean[] probes = $jacocoData;
    if (probes == null) {
      // Only two slots, matching the indices 0 and 1 used in this class.
      probes = Offline.getProbes(-5989377844340793907L, "com/ralrelix/internal/device/attributes/DeviceAttributesRepository$1", 2);
      $jacocoData = probes;
    }
    return probes;
  }
}
