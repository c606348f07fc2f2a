/*
 * Builds on first use a shared holder for a sighting throttler, a packet detector, a visit
 * repository and a beacon type detector seeded with 5121 UUIDs. Of those UUIDs, 4096 come from one
 * template with a three-hex-digit suffix, 1024 come from a second template and one is fixed. All
 * collaborators are created once, in the constructor, and exposed as public fields.
 */
package app.proximity.factory;

import proximity.repository.VisitRepository;
import app.proximity.scan.BluetoothLEPacketDetector;
import app.proximity.scan.BluetoothLEUtils;
import app.proximity.sighting.SightingThrottler;

import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;

import java.nio.ByteOrder;
import java.util.UUID;

public class BeaconProcessorFactory {
	public static BeaconProcessorFactory _instance;
	public final SightingThrottler tracker;

	public BeaconProcessorFactory() {
		tracker = new SightingThrottler();
		// 4096 + 1024 generated beacon UUIDs plus one fixed UUID
		UUID[] beaconUuids = new UUID[5121];
		try {
			int index = 0;
			for (int i = 0; i <= 4095; i++) {
				// %03x pads to three lowercase hex digits, so i = 10 gives "00a" and i = 4095
				// gives "fff", filling slots 0 to 4095.
				String suffix = String.format("%03x", Integer.valueOf(i));
				String uuidString = "773956a0-ae62-11e1-b702-0002a5d5c".concat(suffix);
				beaconUuids[index] = UUID.fromString(uuidString);
				index++;
			}
			for (int i = 0; i <= 1023; i++) {
				// Adding 2048 gives suffixes "800" through "bff", filling slots 4096 to 5119.
				String suffix = String.format("%03x", Integer.valueOf(i + 2048));
				String uuidString = "960c4".concat(suffix).concat("-244c-11e2-b299-00a0c60077ad");
				// The formatted form is only logged; the array stores the UUID parsed from the
				// unformatted string.
				String formatted = BluetoothLEUtils.formatUuidString(uuidString);
				BluetoothLEUtils.logger.i("UUID in String is : {}", formatted);
				beaconUuids[index] = UUID.fromString(uuidString);
				index++;
			}
			// This is slot 5120, the last one.
			beaconUuids[index] = UUID.fromString("960c4f80-244c-11e2-b299-00a0c60077ad");
			BluetoothLEUtils.logger.i("BYTE ORDER NATIVE IS  :{}", ByteOrder.nativeOrder());
		} catch (Exception e) {
			BluetoothLEUtils.logger.e("Got exception while creating UUIDs", e);
		}
		registry = new BluetoothLEPacketDetector();
		beaconDetector = new BeaconTypeDetector(beaconUuids);
		settingsStore = new VisitRepository("gimbalBeacons");
	}

	public static BeaconProcessorFactory getInstance() {
		if (_instance == null) {
			_instance = new BeaconProcessorFactory();
		}
		return _instance;
	}

	public SightingThrottler getTracker() {
		return tracker;
	}

	public BluetoothLEPacketDetector registry;
	public BeaconTypeDetector beaconDetector;
	public VisitRepository settingsStore;
}
