/*
 * Declares a startable BLE scanner service that can start, stop and reset scanning, report whether
 * it is scanning, and take batches of scan results.
 */
package app.proximity.scan;

import android.bluetooth.le.ScanResult;
import app.lifecycle.Startable;
import app.core.service.Service;

import java.util.List;

public interface BluetoothLEScanner extends Startable, Service {
    void startScan();
    void stopScan();
    boolean isScanning();
    void resetScan();
    void onScanResults(List<ScanResult> scanResults);
}
