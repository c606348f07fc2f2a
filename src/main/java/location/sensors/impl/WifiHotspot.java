package location.sensors.impl;

/**
 * One wifi hotspot seen in a scan.
 */
public class WifiHotspot {

   public final String ssid;
   public final String bssid;
   public final boolean connected;
   public final int frequency;
   public final int signalStrength;
   public final long timestamp;

   public WifiHotspot(String ssid, String bssid, boolean connected, int frequency, int signalStrength, long timestamp) {
      this.ssid = ssid;
      this.bssid = bssid;
      this.connected = connected;
      this.frequency = frequency;
      this.signalStrength = signalStrength;
      this.timestamp = timestamp;
   }

   public String getBssid() {
      return bssid;
   }

   public int getSignalStrength() {
      return signalStrength;
   }

   @Override
   public String toString() {
      return ssid + " [" + bssid + "] " + signalStrength;
   }
}
