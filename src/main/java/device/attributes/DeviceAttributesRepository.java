/*
 * Loads a map of device attributes that is kept encrypted in the preferences store. The stored
 * string is Base64-decoded, decrypted by a KeyedCipher, read as UTF-8 text and parsed from JSON
 * into a HashMap. The constructor wires up the store, the JSON mapper and the cipher, and
 * loadDeviceAttributes then uses them in that order. After each step completes, a slot is set in a
 * shared JaCoCo probe array.
 */
package device.attributes;

import app.store.ConfigStore2;
import app.store.StoreMarker;
import app.util2.CryptoUtil;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;
import json.internal.JsonMapper;
import json.internal.JsonReadException;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class DeviceAttributesRepository {

  public StoreMarker preferences;
  public JsonMapper deserializer;
  public CryptoUtil cipher;

  /**
   * Throws the key exceptions if the KeyedCipher cannot be built; the cipher is created last, so
   * probes[2] is set only when it succeeds.
   */
  public DeviceAttributesRepository(StoreMarker preferences) throws NoSuchAlgorithmException, InvalidKeySpecException {
    boolean[] probes = getProbes();
    this.preferences = preferences;
    probes[0] = true;
    this.deserializer = new JsonMapper();
    probes[1] = true;
    // The cipher takes a fresh random IV from KeyedCipher for each encryption.
    this.cipher = new KeyedCipher(this, "PASSPHRASE_PLACEHOLDER");
    probes[2] = true;
  }

  public Map<String, String> loadDeviceAttributes()
      throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JsonReadException {
    boolean[] probes = getProbes();
    // The store must be a ConfigStore2 or this cast throws; a missing entry gives back null.
    String serializedMap = ((ConfigStore2)this.preferences).getString("deviceAttributes",null);
    if (serializedMap == null) {
      probes[11] = true;
      // Callers get null, not an empty map, when no entry is stored.
      return null;
    }
    byte[] decodedMap = CryptoUtil.decodeBase64(serializedMap);
    probes[12] = true;
    byte[] decryptedMap = this.cipher.decrypt(decodedMap);
    probes[13] = true;

    String decryptedValue = new String(decryptedMap, "UTF8");
    probes[14] = true;
    Map result = this.deserializer.fromJson(HashMap.class, decryptedValue);
    probes[15] = true;
    return result;
  }

  public static transient boolean[] $jacocoData;

  /**
   * Fetches the probe array from JaCoCo once, keyed by the class id and name, and caches it in
   * $jacocoData so later calls return the same array.
   */
  public static boolean[] getProbes() {
    boolean[] probes = $jacocoData;
    if (probes == null) {
      probes = Offline.getProbes(-8227680337742453208L, "com/ralrelix/internal/device/attributes/DeviceAttributesRepository", 18);
      $jacocoData = probes;
    }
    return probes;
  }

  // 16 zero bytes; not the IV, which KeyedCipher.generateIv draws anew for each message
  public static final byte[] key;

  static {
    boolean[] probes = getProbes();
    key = new byte[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    probes[17] = true;
  }
}
