/*
 * Keeps hotspots in a HashMap keyed by a string, along with the last scan time and a list of
 * Refreshable listeners. It also provides a comparator that orders hotspots by signal strength.
 */
package location.sensors.impl;

import app.logging.PrivateLogger;
import app.logging.PublicLogger;
import app.pickup.RuntimeUtils;
import app.util.TimeProvider;
import app.location2.Refreshable;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of wifi hotspots gathered from a wifi scan
 * 
 */
public class WifiHotspotList {

   public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(WifiHotspotList.class);
   public static final PublicLogger errorLog = RuntimeUtils.getPublicLogger(WifiHotspotList.class);

   public final TimeProvider context;
   public final Map<String, WifiHotspot> hotspots;

   public long lastScanTime;

   public final List<Refreshable> listeners;

   public WifiHotspotList(TimeProvider context) {
      this.context = context;
      this.hotspots = new HashMap<String, WifiHotspot>();
      // CopyOnWriteArrayList lets listeners be iterated while others are added, without a
      // ConcurrentModificationException.
      this.listeners = new CopyOnWriteArrayList<Refreshable>();
   }

   public synchronized void addListener(Refreshable listener) {
      listeners.add(listener);
   }

   // Orders hotspots by signal strength, strongest first
   public static class HotspotSignalComparator implements Comparator<WifiHotspot> {

      @Override
      public int compare(WifiHotspot arg0, WifiHotspot arg1) {
         // Ties give 0, and a weaker first argument gives 1, which places it later. For example,
         // levels -50 and -70 compare as -1, so -50 sorts first.
         if (arg0.getSignalStrength() == arg1.getSignalStrength()) {
            return 0;
         } else if (arg0.getSignalStrength() < arg1.getSignalStrength()) {
            return 1;
         }
         return -1;
      }
   }

}
