package app.proximity.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;

import app.android.services.AndroidSystemServices;
import app.ibeacon.IBeaconFilteringPolicy;
import app.ibeacon.IBeaconListener;
import app.ibeacon.ThirdPartyScanManager;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.proximity.sighting.SightingFactory;
import app.store.ClientConfig;
import app.store.ValueWriter;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Starts and stops the Bluetooth LE scan with the parameters ScanParametersFactory picks, drops
 * repeated results and hands each advertisement to a ScanResultHandler. Subclasses say how the
 * results come back (a callback or a PendingIntent).
 */
public abstract class BluetoothScannerBase implements BluetoothLEScanner, ValueWriter {

    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(BluetoothScannerBase.class);

    public static final long RETRY_DELAY_MS = 1000L;

    public final BeaconTypeDetector beaconTypeDetector;
    public final ProximityScanCallbackImpl sightingProcessors;
    public final SightingFactory sightingFactory;
    public final AndroidSystemServices systemServices;
    public final IBeaconFilteringPolicy iBeaconFilteringPolicy;
    public final ClientConfig config;
    public final IBeaconListener iBeaconListener;
    public final ScanParametersFactory scanParametersFactory;
    public final ScanResultDeduplicator deduplicator;
    public final AtomicBoolean scanning;
    private final Handler retryHandler = new Handler(Looper.getMainLooper());
    private final Runnable retryRunnable = this::startScan;

    public BluetoothScannerBase(BeaconTypeDetector beaconTypeDetector, ProximityScanCallbackImpl sightingProcessors,
                                SightingFactory sightingFactory, AndroidSystemServices systemServices,
                                IBeaconFilteringPolicy iBeaconFilteringPolicy, ClientConfig config,
                                IBeaconListener iBeaconListener) {
        this.beaconTypeDetector = beaconTypeDetector;
        this.sightingProcessors = sightingProcessors;
        this.sightingFactory = sightingFactory;
        this.systemServices = systemServices;
        this.iBeaconFilteringPolicy = iBeaconFilteringPolicy;
        this.config = config;
        this.iBeaconListener = iBeaconListener;
        this.scanParametersFactory = new ScanParametersFactory(config, new ThirdPartyScanManager(config), null);
        this.deduplicator = new ScanResultDeduplicator();
        this.scanning = new AtomicBoolean(false);
        // heard after the scan manager's own listener, so a restarted scan takes the new filters
        config.addListener(this, "uuidsToResolve");
    }

    /**
     * The iBeacon UUIDs to resolve changed: a running scan starts again with the filters they ask for.
     */
    @Override
    public synchronized void write(String key, Object value) {
        if (scanning.get()) {
            stopScan();
            startScan();
        }
    }

    public static PrivateLogger getDebugLogger() {
        return logger;
    }

    public abstract void startScanning(BluetoothLeScanner scanner, ScanParameters params);

    public abstract void stopScanning(BluetoothLeScanner scanner);

    /**
     * Null while Bluetooth is off or missing.
     */
    public BluetoothLeScanner getLeScanner() {
        BluetoothAdapter adapter = systemServices.getBluetoothAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return null;
        }
        return adapter.getBluetoothLeScanner();
    }

    @Override
    public synchronized void startScan() {
        BluetoothLeScanner scanner = getLeScanner();
        if (scanner == null) {
            logger.logArgs("Bluetooth is off, not scanning");
            return;
        }
        // the scan runs from the SDK's service, so the background scan mode applies
        startScanning(scanner, scanParametersFactory.createScanConfig(false));
        scanning.set(true);
    }

    @Override
    public synchronized void stopScan() {
        retryHandler.removeCallbacks(retryRunnable);
        BluetoothLeScanner scanner = getLeScanner();
        if (scanner != null) {
            stopScanning(scanner);
        }
        scanning.set(false);
    }

    @Override
    public boolean isScanning() {
        return scanning.get();
    }

    /**
     * Stops the scan and forgets the results seen so far.
     */
    @Override
    public synchronized void resetScan() {
        stopScan();
        deduplicator.clear();
    }

    @Override
    public void start() {
        startScan();
    }

    @Override
    public void stop() {
        stopScan();
    }

    @Override
    public void onScanResults(List<ScanResult> scanResults) {
        handleScanResults(scanResults);
    }

    public void handleScanResults(List<ScanResult> scanResults) {
        for (ScanResult result : scanResults) {
            ScanRecord record = result.getScanRecord();
            if (record == null || deduplicator.isDuplicate(result)) {
                continue;
            }
            new ScanResultHandler(this, record.getBytes(), result.getRssi()).run();
        }
    }

    /**
     * Starts the scan again a moment after the platform refused to start it.
     */
    public void retryScanning() {
        scanning.set(false);
        retryHandler.postDelayed(retryRunnable, RETRY_DELAY_MS);
    }
}
