/*
 * Decides, on each place-event round, whether a new location fix is needed by comparing a fresh
 * wifi scan against a cached set of hotspots. onFix records the distance between the last two
 * fixes, and handleEvents uses it to skip wifi matching while moving near a known place.
 * handleEvents returns true when the check is skipped or nothing matched, rebuilding the cache in
 * the latter case. It returns false when scanned hotspots match the cache, after refreshing the
 * matcher's listeners. The casts require the injected place detector to be a PlaceDistanceChecker
 * and the hotspot provider a WifiSensor.
 */
package app.location.impl;

import app.location.distance.AndroidDistanceCalculator;
import app.location.params.BudgetContext;
import app.location2.Fix;
import app.location2.FixListener;
import app.location2.PlaceEvent;
import app.location2.PlaceEventHandler;
import app.location2.Refreshable;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.util.TimeProvider;
import location.sensors.HotspotProvider;
import location.sensors.PlaceDetector;
import location.sensors.impl.PercentageChecker;
import location.sensors.impl.PlaceDistanceChecker;
import location.sensors.impl.WifiHotspot;
import location.sensors.impl.WifiHotspotList;
import location.sensors.impl.WifiSensor;
import java.util.Collections;
import java.util.List;

public class WifiLocationEventChecker implements PlaceEventHandler, FixListener {
    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(WifiLocationEventChecker.class);
    public final HotspotProvider hotspotProvider;
    public final WifiHotspotList hotspotMatcher;
    public final PercentageChecker skipConfig;
    public final AndroidDistanceCalculator distanceCalculator;
    public final PlaceDetector placeDetector;
    public final TimeProvider clock;
    public Fix lastLocation;
    public long lastFixTime;
    /**
     * Starts at Float.MAX_VALUE so that, until two fixes have arrived, the "moved far" test in
     * handleEvents always holds.
     */
    public float lastDistance = Float.MAX_VALUE;

    public WifiLocationEventChecker(HotspotProvider hotspotProvider, WifiHotspotList hotspotMatcher, PercentageChecker skipConfig, AndroidDistanceCalculator distanceCalculator, PlaceDetector placeDetector, TimeProvider clock) {
        this.hotspotProvider = hotspotProvider;
        this.hotspotMatcher = hotspotMatcher;
        this.skipConfig = skipConfig;
        this.distanceCalculator = distanceCalculator;
        this.placeDetector = placeDetector;
        this.clock = clock;
    }

    @Override
    public void attach(BudgetContext context) {
    }

    @Override
    public void detach(BudgetContext context) {
    }

    @Override
    public boolean handleEvents(BudgetContext context, List<PlaceEvent> placeEvents) {
        // With a ratio of 0.25, roughly a quarter of calls return true without scanning; a ratio
        // of 1 or more skips every call.
        if (Math.random() <= this.skipConfig.ratio) {
            logger.logArgs("Randomly ignoring wifi hotspot checking");
            return true;
        }
        logger.logDebug("Distance between last two fixes: {}", this.lastDistance);
        // Both conditions must hold to bypass: for example 25 between fixes and 12 to the closest
        // place bypasses, while 15 between fixes scans as usual.
        boolean movedFar = this.lastDistance > 20.0f;
        if (movedFar && ((PlaceDistanceChecker) this.placeDetector).getDistanceToClosestPlace(context) < 30) {
            logger.logArgs("Bypassing Wifi because we are travelling and close to a place");
            return true;
        }
        List<WifiHotspot> hotspots = ((WifiSensor) this.hotspotProvider).scanHotspots();
        WifiHotspotList.log.trace("Matching incoming hotspots: ");
        int matched = 0;
        // An empty cache leaves matched at 0, so control falls through to the rebuild below.
        if (!this.hotspotMatcher.hotspots.isEmpty()) {
            long now = this.hotspotMatcher.context.getCurrentTimeMillis();
            // cached hotspots seen more than 15 minutes ago no longer count as a match
            long oldestAllowed = now - 900000L;
            for (WifiHotspot hotspot : hotspots) {
                WifiHotspot cached = this.hotspotMatcher.hotspots.get(hotspot.getBssid());
                if (cached != null) {
                    long seenAt = cached.timestamp;
                    // A changed signal strength counts as a match whatever the cached age, and the
                    // scanned entry replaces the cached one. Equal strength matches only if the
                    // cached entry is no older than the 15-minute cutoff.
                    if (hotspot.getSignalStrength() != cached.getSignalStrength()) {
                        matched++;
                        this.hotspotMatcher.hotspots.put(hotspot.getBssid(), hotspot);
                        WifiHotspotList.log.trace("     * {} UPDATED - new SS: {} ", cached, hotspot.getSignalStrength());
                    } else if (seenAt >= oldestAllowed) {
                        matched++;
                        WifiHotspotList.log.trace("     = {} MATCHED - age: {}", hotspot, (now - seenAt) / 1000.0);
                    } else {
                        WifiHotspotList.log.trace("     - {} ignoring - prev too old - age: {}", hotspot, (now - seenAt) / 1000.0);
                    }
                } else {
                    WifiHotspotList.log.trace("     - {} not found", hotspot);
                }
            }
            if (matched > 0) {
                WifiHotspotList.log.logDebug("Found {} matching wifi hotpots, skip location fix", matched);
                // Listeners are iterated while holding the matcher's lock, and one failing
                // listener is logged without stopping the rest.
                synchronized (this.hotspotMatcher) {
                    for (Refreshable listener : this.hotspotMatcher.listeners) {
                        try {
                            listener.refresh();
                        } catch (Exception e) {
                            WifiHotspotList.errorLog.error("Listener failed {}", listener, e);
                        }
                    }
                }
            }
        }
        if (matched == 0) {
            // no match: rebuild the cache from the strongest scanned hotspots
            this.hotspotMatcher.lastScanTime = this.hotspotMatcher.context.getCurrentTimeMillis();
            int previousCount = this.hotspotMatcher.hotspots.size();
            this.hotspotMatcher.hotspots.clear();
            // Only the first ten hotspots in comparator order are kept: 14 scanned leaves 10
            // cached, and 3 scanned leaves 3.
            Collections.sort(hotspots, new WifiHotspotList.HotspotSignalComparator());
            int count = Math.min(hotspots.size(), 10);
            for (int i = 0; i < count; i++) {
                WifiHotspot hotspot = hotspots.get(i);
                this.hotspotMatcher.hotspots.put(hotspot.getBssid(), hotspot);
                WifiHotspotList.log.trace("     Cached {}", hotspot);
            }
            // Logged only when the cache shrank by more than two, e.g. 10 before and 7 after.
            if (this.hotspotMatcher.hotspots.size() < previousCount - 2) {
                WifiHotspotList.log.trace("Lost {} hotspots - old count: {}", previousCount - this.hotspotMatcher.hotspots.size(), previousCount);
            }
            logger.logArgs("No matching wifi signature found, enabling lastFixWasRecent strategy");
            return true;
        }
        // Reached only on a match. lastFixTime moves to now only if more than 8 minutes passed
        // since the later of the last update and the last rebuild: a rebuild at minute 0 and a
        // match at minute 9 sets it.
        long lastCheck = Math.max(this.lastFixTime, this.hotspotMatcher.lastScanTime);
        // more than 8 minutes since the last fix or cache rebuild
        if (this.clock.getCurrentTimeMillis() - lastCheck > 480000L) {
            this.lastFixTime = this.clock.getCurrentTimeMillis();
        }
        return false;
    }

    @Override
    public void onFix(Fix fix) {
        // A null fix is ignored, and the first fix only stores the location, so lastDistance stays
        // unchanged until a second one arrives.
        if (fix != null) {
            if (this.lastLocation != null) {
                this.lastDistance = this.distanceCalculator.distanceBetween(this.lastLocation, fix);
            }
            this.lastLocation = fix;
        }
    }
}
