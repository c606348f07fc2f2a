/*
 * Runs BLE scans with an in-process ScanCallback and feeds results into the shared handling in
 * BluetoothScannerBase. Each result from onScanResult is wrapped in a one-element list so it takes
 * the same handleScanResults path as other deliveries. A failed start is logged and handed to
 * retryScanning. startScanning and stopScanning must use the same callback object, since the
 * platform matches a stop to its scan by that instance.
 */
package app.proximity.scan;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;

import app.android.services.AndroidSystemServices;
import app.ibeacon.IBeaconFilteringPolicy;
import app.ibeacon.IBeaconListener;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.proximity.sighting.SightingFactory;
import app.store.ClientConfig;

import java.util.Collections;

public class CallbackBluetoothScanner extends BluetoothScannerBase {

    public static final PrivateLogger LOG = RuntimeUtils.getPrivateLogger(CallbackBluetoothScanner.class);

    public final ScanCallback scanCallback;

    public CallbackBluetoothScanner(final BeaconTypeDetector typeDetector,
                                    final ProximityScanCallbackImpl proximityHandler,
                                    final SightingFactory sightingFactory,
                                    final AndroidSystemServices systemServices,
                                    final IBeaconFilteringPolicy filteringPolicy,
                                    final ClientConfig config,
                                    final IBeaconListener iBeaconListener) {
        super(typeDetector, proximityHandler, sightingFactory, systemServices, filteringPolicy, config,iBeaconListener);

        this.scanCallback = new ScanCallback() {

            @Override
            public void onScanResult(final int callbackType, final ScanResult result) {
                // Results arrive one at a time here, and the singleton list lets the base class
                // treat each one like a batch.
                handleScanResults(Collections.singletonList(result));
            }

            @Override
            public void onScanFailed(final int errorCode) {
                // The platform reports start failures through this callback rather than through a
                // return value, so the retry begins here.
                LOG.logDetails("startScan(ScanCallBack) failed with code {}, retrying", errorCode);
                retryScanning();
            }
        };
    }

    @Override
    public void startScanning(final BluetoothLeScanner scanner, final ScanParameters params) {
        scanner.startScan(params.filters, params.getSettings(), this.scanCallback);
    }

    @Override
    public void stopScanning(final BluetoothLeScanner scanner) {
        scanner.stopScan(this.scanCallback);
    }
}
