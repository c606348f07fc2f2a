/*
 * Runs when the system delivers batched BLE scan results by broadcast. It reads the result list
 * from the intent and passes it to the scanner reached through SdkManager, its sightingProcessor
 * and that processor's sightingNotifier.
 */
package com.ralrelix.proximity.core.bluetooth;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.proximity.scan.BluetoothLEScanner;
import app.sdk.internal.SdkManager;

import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;

import java.util.List;

/**
 * Receives the results of a PendingIntent scan (PendingIntentBluetoothScanner) and hands them to
 * the SDK's scanner.
 */
public class PendingIntentBluetoothScanReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // This typed two-argument form of getParcelableArrayListExtra exists only from API 33. It
        // returns null when the intent carries no result list.
        List<ScanResult> results = intent.getParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, ScanResult.class);
        SdkManager sdkManager = SdkManager.getInstance();
        // Each link in the chain is checked for null. If any link is missing, or there are no
        // results, the batch is dropped without an error.
        SightingProcessorImpl processor = sdkManager == null ? null : sdkManager.sightingProcessor;
        BluetoothLEScanner scanner = processor == null ? null : processor.sightingNotifier.scanner;
        if (results != null && scanner != null) {
            scanner.onScanResults(results);
        }
    }
}
