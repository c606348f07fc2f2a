package app.proximity.sighting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The sighting history BeaconProcessorFactory shares with SightingNotifier; the service clears
 * its entries when it is destroyed.
 */
public class SightingThrottler {
    public final Map<String, Long> entries = new ConcurrentHashMap<String, Long>();
}
