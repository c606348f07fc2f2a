/*
 * Filters out repeated BLE scan reports. isDuplicate stores each result's RSSI and timestamp per
 * device in lastSeen and flags a result that repeats that device's previous report. Before that,
 * it evicts entries older than the window. ScanInfo holds the two compared values and the 50 ms
 * test. Both map methods synchronize on the instance, so calls from different threads see one
 * consistent map.
 */
package app.proximity.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Used for deduping scan results.
 */
public class ScanResultDeduplicator
{
    // coverage probes of this class, created on first use
    public static transient boolean[] probeData;
    public static final PrivateLogger log;

    /**
     * Measured against the newest result's timestamp, not the wall clock.
     */
    public static final long DEDUP_WINDOW_NANOS;

    public Map<BluetoothDevice, ScanInfo> lastSeen;

    static {
        boolean[] studyNote = probes();
        log = RuntimeUtils.getPrivateLogger(ScanResultDeduplicator.class);
        studyNote[21] = true;
        DEDUP_WINDOW_NANOS = TimeUnit.SECONDS.toNanos(5L);
        studyNote[22] = true;
    }

    public ScanResultDeduplicator() {
        boolean[] studyNote = probes();
        studyNote[0] = true;
        lastSeen = new HashMap<>();
        studyNote[1] = true;
    }

    /**
     * True when the same device was reported with the same RSSI within 50 ms, which is the one
     * advertisement matched by two filters. Devices not seen for the 5 s window are forgotten.
     */
    public synchronized boolean isDuplicate(ScanResult result) {
        ScanInfo info = new ScanInfo(result);
        // Example: a new result at 12 s drops an entry from 6.5 s (5.5 s > 5 s) but keeps one from
        // exactly 7 s, since the test is strict.
        lastSeen.values().removeIf(seen -> info.timestampNanos - seen.timestampNanos > DEDUP_WINDOW_NANOS);
        // put always replaces the entry, even for a duplicate, so the next result is compared with
        // the latest report.
        ScanInfo previous = lastSeen.put(result.getDevice(), info);
        // Example: -60 dBm at 1.000 s, then -60 dBm at 1.030 s gives 30 ms < 50 ms, a duplicate;
        // at 1.050 s it is not.
        return previous != null && info.isRepeatOf(previous);
    }

    public synchronized void clear() {
        lastSeen.clear();
    }

    public static boolean[] probes() {
        boolean[] data = probeData;
        if (data == null) {
            data = Offline.getProbes(-1211500438679291700L, "com/ralrelix/proximity/core/bluetooth/ScanResultDeduplicator",
                    23);
            probeData = data;
        }
        return data;
    }

    public static final class ScanInfo
    {
        // coverage probes of this class, created on first use
        public static transient boolean[] probeData;

        public static final long DEDUP_INTERVAL_NANOS;

        public final int  rssi;
        public final long timestampNanos;

        static {
            boolean[] studyNote = probes();
            DEDUP_INTERVAL_NANOS = TimeUnit.MILLISECONDS.toNanos(50L);
            studyNote[15] = true;
        }

        public                   ScanInfo(ScanResult result)
        {
            boolean[] studyNote = probes();
            boolean[] studyNote2 = probes();
            studyNote2[0] = true;
            // Nanoseconds since boot, comparable across results of one boot.
            this.timestampNanos = result.getTimestampNanos();
            studyNote2[1] = true;
            this.rssi = result.getRssi();
            studyNote2[2] = true;
            studyNote[12] = true;
        }

        public boolean isRepeatOf(ScanInfo other) {
            // Math.abs makes the test independent of the order in which results arrive.
            return rssi == other.rssi && Math.abs(timestampNanos - other.timestampNanos) < DEDUP_INTERVAL_NANOS;
        }

        public static boolean[] probes() {
            boolean[] data = probeData;
            if (data == null) {
                data = Offline.getProbes(3067423255127648161L,
                        "com/ralrelix/proximity/core/bluetooth/ScanResultDeduplicator$ScanInfo", 16);
                probeData = data;
            }
            return data;
        }

    }
}
