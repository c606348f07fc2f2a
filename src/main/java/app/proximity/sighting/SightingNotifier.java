/*
 * Passes resolved sightings to registered listeners and ties the Bluetooth LE scanner to whether
 * any listener is registered. The inner ListenerNotifier starts scanning from its first-listener
 * hook and stops it from its last-listener hook. notifySighting logs the sighting, adjusts one
 * temperature value, then hands it to every listener. The started flag records whether this object
 * started the scanner, so stopScanning only resets a scan it started.
 */
package app.proximity.sighting;

import android.bluetooth.BluetoothAdapter;
import app.config.rssi.RssiConfig;
import app.sdk.internal.SdkManager;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.proximity.factory.BeaconProcessorFactory;
import proximity.repository.BeaconRepository;
import proximity.repository.ProximityUnresolvedSightingsQueue;
import app.proximity.scan.BluetoothLEScanner;
import app.proximity.scan.ScanErrorListener;
import transmitter.resolve.strategy.CompositeResolveStrategy;
import transmitter.resolve.strategy.ResolveStrategy;
import app.store.ListenerList;

import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.impl.TransmitterInternal;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Notifies registered sighting listeners and starts or stops the scanner as listeners are added and removed.
 */
public class SightingNotifier implements SightingMarker, ScanErrorListener {
	public static PrivateLogger LOG = RuntimeUtils.getPrivateLogger(SightingNotifier.class);

	public class ListenerNotifier extends ListenerList<SightingListener> {
		public RssiConfig rssiConfig;

		public ListenerNotifier(RssiConfig rssiConfig) {
			this.rssiConfig = rssiConfig;
		}

		@Override
		public void onFirstListener() {
			startScanning();
		}

		@Override
		public void onLastListener() {
			stopScanning();
		}

		// notify all listeners
		public void notifyListeners(final Sighting sighting, final TransmitterInternal resolvedTransmitter) {
			// This is logging only and does not affect delivery. When neither an arrival nor a
			// departure RSSI is configured, both are logged as ANY.
			if (rssiConfig.enabled) {
				if (rssiConfig.useRelativeValues) {
					if (rssiConfig.relativeMapping.getArrivalRssi() != null || rssiConfig.relativeMapping.getDepartureRssi() != null) {
						RssiConfig.LOG.debug("Sighted '{}' with RSSI [{}]. Configured Arrival RSSI [{}], configured Departure RSSI [{}]",
								resolvedTransmitter.getName(), sighting.getRssi(), rssiConfig.relativeMapping.getArrivalRssi(), rssiConfig
										.relativeMapping.getDepartureRssi());
					} else {
						RssiConfig.LOG.debug("Sighted '{}' with RSSI [{}]. Configured Arrival RSSI [{}], configured Departure RSSI [{}]",
								resolvedTransmitter.getName(), sighting.getRssi(), "ANY", "ANY");
					}
				}
			}

			// Each listener gets its own try/catch, so an exception from one is logged and the
			// rest still receive the sighting.
			for (final SightingListener listener : this) {
				try {
					listener.onSighting(sighting, resolvedTransmitter);
				} catch (Exception e) {
					LOG.e("SightingListener failed", e);
				}
			}
		}
	}

	@Override
	public void onScanError(int errorCode) {
		// Error codes are read as adapter states: STATE_OFF stops scanning and STATE_ON restarts
		// it. Any other code, or a null scanner, is ignored.
		if (scanner != null) {
			switch (errorCode) {
				case BluetoothAdapter.STATE_OFF:
					stopScanning();
					break;
				case BluetoothAdapter.STATE_ON:
					startScanning();
					break;
			}
		}
	}

	/**
	 * a registry of all the listeners to the sightings
	 */
	public ListenerNotifier smoother;

	public BluetoothLEScanner scanner;

	public AtomicBoolean started;

	public final SightingThrottler sightingTracker;
	public final ResolveStrategy filterChain;

	public SightingNotifier(ProximityUnresolvedSightingsQueue unresolvedSightings, Map<String, String> registeredTransmitter) {
		// The resolve strategy receives this notifier as its SightingMarker, along with a fresh
		// BeaconRepository and the caller's queue and transmitter map.
		this.filterChain = new CompositeResolveStrategy(this,
														new BeaconRepository(),
														unresolvedSightings,
														registeredTransmitter);
		this.sightingTracker = BeaconProcessorFactory.getInstance().getTracker();
		this.smoother = new ListenerNotifier(SdkManager.getInstance().rssiConfig);
		// Starts false, so the first startScanning call with listeners present may start the
		// scanner.
		this.started = new AtomicBoolean(false);
	}

	// add a new sighting listener
	public synchronized void addListener(SightingListener listener) {
		getSmoother().addListener(listener);
	}

	public ListenerNotifier getSmoother() {
		return this.smoother;
	}

	// log and sighting and notify listeners
	public synchronized void notifySighting(Sighting sighting, TransmitterInternal transmitter) {
		LOG.i("Notifying - Payload: {}   resolved transmitter: {} - {}",
				sighting.getPayload(), transmitter.getIdentifier(), transmitter.getName());

		// A transmitter temperature of exactly -70 is overwritten with Integer.MAX_VALUE on the
		// transmitter object itself, before any listener sees it.
		if (transmitter.getTemperature() == -70) {
			transmitter.setTemperature(Integer.MAX_VALUE);
		}

		getSmoother().notifyListeners(sighting, transmitter);
	}

	// remove new listener
	public synchronized void removeListener(SightingListener listener) {
		getSmoother().removeListener(listener);
	}

	public void setScanner(BluetoothLEScanner scanner) {
		// The first scanner is only stored. A replacement stops the old one if it was started
		// here, swaps it in, and starts the new one if listeners exist.
		if (this.scanner == null) {
			this.scanner = scanner;
		} else {
			// we must stop the current scanner
			stopScanning();
			this.scanner = scanner;
			startScanning();
		}
	}

	public synchronized void startScanning() {
		if (scanner == null)
			return;
		ListenerNotifier notifier = getSmoother();
		int count;
		synchronized (notifier) {
			count = notifier.listeners.size();
		}
		// Scanning starts only with at least one listener, no recorded start, and an idle scanner.
		// started copies isScanning after startScan, so a failed start stays false and a later
		// call retries.
		if (count > 0 && !started.get()) {
			if (!scanner.isScanning()) {
				scanner.startScan();
				started.set(scanner.isScanning());
			}
		}
	}

	public synchronized void stopScanning() {
		if (scanner == null)
			return;
		// Clearing the flag after the reset makes repeated stop calls no-ops.
		if (started.get()) {
			scanner.resetScan();
			started.set(false);
		}
	}
}
