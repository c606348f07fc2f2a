/*
 * Checks that ScanResultDeduplicator drops a report only when it repeats the same RSSI within 50
 * ms of the previous one.
 */
package app.proximity.scan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanResultDeduplicatorTest {
    static ScanResult result(int rssi, long millis) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // Times are given in milliseconds and stored as nanoseconds, so 1000 becomes
        // 1_000_000_000.
        return new ScanResult(device, null, rssi, millis * 1_000_000L);
    }

    @Test
    public void onlyTheSameReportWithin50msIsDropped() {
        ScanResultDeduplicator dedup = new ScanResultDeduplicator();
        assertFalse(dedup.isDuplicate(result(-60, 1000)));
        // Same RSSI 20 ms later: dropped.
        assertTrue(dedup.isDuplicate(result(-60, 1020)));
        // -61 differs from -60, so it is kept even 30 ms after the first report.
        assertFalse(dedup.isDuplicate(result(-61, 1030)));
        // Same RSSI as the previous report but 170 ms later: kept.
        assertFalse(dedup.isDuplicate(result(-61, 1200)));
    }
}
