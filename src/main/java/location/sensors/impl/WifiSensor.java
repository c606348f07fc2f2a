/*
 * Converts the Wi-Fi manager's latest scan results into WifiHotspot objects, one per result, each
 * stamped with the current wall-clock time. It returns an empty list when Wi-Fi is disabled or the
 * results are null.
 */
package location.sensors.impl;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import app.logging.PrivateLogger;
import app.logging.PublicLogger;
import app.pickup.RuntimeUtils;
import location.sensors.HotspotProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Collect a list of Wifi hotspots based on a scan of the surrounding area.
 * 
 */
public class WifiSensor implements HotspotProvider {

   public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(WifiSensor.class);
   public static final PublicLogger errorLog = RuntimeUtils.getPublicLogger(WifiSensor.class);

   public final WifiManager wifiManager;

   public WifiSensor(WifiManager wifiManager) {

      this.wifiManager = wifiManager;
   }

   public List<WifiHotspot> scanHotspots() {
      ArrayList<WifiHotspot> hotspots = new ArrayList<WifiHotspot>();
      // Any exception is logged, and the hotspots built up to that point are returned instead of
      // the exception propagating.
      try {
         if (!wifiManager.isWifiEnabled()) {
            return hotspots;
         }
         log.logWarning("Gathering wifi...");
         // Reads the results of the most recent scan and does not start a new scan.
         List<ScanResult> results = wifiManager.getScanResults();
         if (results != null) {
            for (ScanResult hotspot : results) {
               // level is the received signal strength in dBm as reported by ScanResult, and false
               // is passed for every hotspot.
               WifiHotspot wifi = new WifiHotspot(hotspot.SSID, hotspot.BSSID, false, hotspot.frequency, hotspot.level,
                  System.currentTimeMillis());
               hotspots.add(wifi);
               log.logWarning("     {}", wifi);
            }
         }
      } catch (Exception e) {
         errorLog.logTagged("Wifi hotspot matching failed: ", e);
      }
      return hotspots;
   }
}
