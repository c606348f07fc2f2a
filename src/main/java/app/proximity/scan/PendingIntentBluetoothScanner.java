/*
 * Runs BLE scans whose results the platform delivers as broadcasts to
 * PendingIntentBluetoothScanReceiver through a PendingIntent. The PendingIntent is built once in
 * the constructor and passed to both startScan and stopScan, because the platform stops a scan
 * only for a matching PendingIntent. A non-zero start result is logged and handed to the base
 * class's retryScanning.
 */
package app.proximity.scan;

import android.app.PendingIntent;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;
import com.ralrelix.proximity.core.bluetooth.PendingIntentBluetoothScanReceiver;

import app.android.services.AndroidSystemServices;
import app.ibeacon.IBeaconFilteringPolicy;
import app.ibeacon.IBeaconListener;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.proximity.sighting.SightingFactory;
import app.store.ClientConfig;

public class PendingIntentBluetoothScanner extends BluetoothScannerBase {

    public static final PrivateLogger LOG = RuntimeUtils.getPrivateLogger(PendingIntentBluetoothScanner.class);

    public final PendingIntent pendingIntent;

    public PendingIntentBluetoothScanner(final BeaconTypeDetector typeDetector,
                                         final ProximityScanCallbackImpl proximityHandler,
                                         final SightingFactory sightingFactory,
                                         final AndroidSystemServices systemServices,
                                         final IBeaconFilteringPolicy filteringPolicy,
                                         final ClientConfig config,
                                         final IBeaconListener iBeaconListener,
                                         final Context applicationContext) {
        super(typeDetector, proximityHandler, sightingFactory, systemServices, filteringPolicy, config,iBeaconListener);

        final Intent intent = new Intent(applicationContext, PendingIntentBluetoothScanReceiver.class);
        // FLAG_MUTABLE is added from Android 12 on. The system puts the scan results into the
        // broadcast's extras, and a mutable PendingIntent permits that.
        final int flags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        // Using a fixed request code with the same intent makes getBroadcast return a matching
        // PendingIntent each time the scanner is constructed. FLAG_UPDATE_CURRENT keeps that
        // PendingIntent and refreshes its extras.
        this.pendingIntent = PendingIntent.getBroadcast(applicationContext, -237452102, intent, flags);
    }

    @Override
    public void startScanning(final BluetoothLeScanner scanner, final ScanParameters params) {
        // Unlike the callback variant, failure comes back at once as the return value, so the
        // retry is decided here.
        int result = scanner.startScan(params.filters, params.getSettings(), this.pendingIntent);

        // success is 0
        if (result != 0) {
            LOG.logDetails("startScan(PendingIntent) failed with code {}, retrying", result);
            retryScanning();
        }
    }

    @Override
    public void stopScanning(final BluetoothLeScanner scanner) {
        // Stopping needs the same PendingIntent that started the scan, and the final field
        // provides it.
        scanner.stopScan(this.pendingIntent);
    }
}
