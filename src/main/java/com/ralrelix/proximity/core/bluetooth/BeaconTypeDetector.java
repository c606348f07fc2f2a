package com.ralrelix.proximity.core.bluetooth;

import app.proximity.scan.BeaconAdvertisementData;
import app.proximity.scan.BeaconScanData;
import proximity.error.JsonErrorCode;
import proximity.error.ProximityInternalException;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Tells the beacon advertisements this SDK resolves from the rest. An advertisement is a service
 * id record followed by a manufacturer record (a leading flags record is skipped); a 16-byte
 * service id must be one of the known service UUIDs, a 2-byte one picks its parser later.
 * Anything else throws ProximityInternalException, which the caller checks for an iBeacon.
 */
public class BeaconTypeDetector {

    /**
     * ScanResultHandler dispatches on the ordinal: 0 is a sighting of this SDK's beacons, 2 an
     * iBeacon; anything else is unknown.
     */
    public enum BeaconType {
        GIMBAL,
        UNKNOWN,
        IBEACON
    }

    public final Set<UUID> serviceUuids = new HashSet<>();

    public BeaconTypeDetector(UUID[] serviceUuids) {
        for (UUID uuid : serviceUuids) {
            if (uuid != null) {
                this.serviceUuids.add(uuid);
            }
        }
    }

    public BeaconScanData detect(byte[] bytes) {
        byte[] record = bytes;
        // skip the flags record (AD type 0x01) that most advertisers send first
        if (bytes != null && bytes.length > 2 && bytes[1] == 0x01) {
            record = Arrays.copyOfRange(bytes, Math.min(bytes.length, (bytes[0] & 0xff) + 1), bytes.length);
        }
        BeaconAdvertisementData data = new BeaconAdvertisementData(record);
        byte[] serviceId = data.getServiceId();
        if (serviceId.length == 16 && !serviceUuids.contains(toUuid(serviceId))) {
            throw new ProximityInternalException(JsonErrorCode.PROXIMITY_INTERNAL_BLE_ADV_NON_QC);
        }
        return new BeaconScanData(BeaconType.GIMBAL, data, null);
    }

    /**
     * Service UUIDs are sent least significant byte first.
     */
    public static UUID toUuid(byte[] littleEndian) {
        byte[] bytes = new byte[16];
        for (int i = 0; i < 16; i++) {
            bytes[i] = littleEndian[15 - i];
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return new UUID(buffer.getLong(), buffer.getLong());
    }
}
