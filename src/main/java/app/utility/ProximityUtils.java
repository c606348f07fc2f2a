/*
 * String helpers for formatting service ids and hashing text to hex.
 */
package app.utility;

import app.pickup.RuntimeUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ProximityUtils {

  public static String stripFormatting(String string) {
    // Each pattern is a single literal character, so all angle brackets, hyphens and spaces are
    // removed: "<0x12 ab-cd>" becomes "0x12abcd".
    return string.replaceAll("<", "").replaceAll(">", "").replaceAll("-", "").replaceAll(" ", "");
  }

  /**
   * A service id as the scanners print it: no formatting and no "0x" prefix.
   */
  public static String normalizeServiceId(String serviceId) {
    String stripped = stripFormatting(serviceId);
    // Only a leading prefix is dropped after stripping, so "<0x12 ab>" gives "12ab".
    return stripped.startsWith("0x") || stripped.startsWith("0X") ? stripped.substring(2) : stripped;
  }

  public static String sha256(String source) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      // getBytes uses the platform default charset, so non-ASCII input may hash differently
      // between platforms.
      digest.update(source.getBytes());
      byte[] hash = digest.digest();
      return RuntimeUtils.toHex(hash);
    } catch (NoSuchAlgorithmException nsae) {
      return source;
    }
  }

}
