package app.utility;

import app.pickup.RuntimeUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ProximityUtils {

  public static String stripFormatting(String string) {
    // Drops every '<', '>', '-' and space; none is special in these regexes.
    return string.replaceAll("<", "").replaceAll(">", "").replaceAll("-", "").replaceAll(" ", "");
  }

  public static String sha256(String source) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(source.getBytes());
      byte[] hash = digest.digest();
      return RuntimeUtils.toHex(hash);
    } catch (NoSuchAlgorithmException nsae) {
      // Without SHA-256, the unhashed source comes back.
      return source;
    }
  }

}
