/*
 * Builds a format-2 Sighting from the service ID and a manufacturer data array of at least 7
 * bytes. Bytes 2 to 4 become the hex payload, byte 5 gives the temperature offset by 70 (0x5A,
 * which is 90, gives 20), and the top two bits of byte 6 give the battery level.
 */
package sighting.parser;

import app.proximity.scan.BluetoothLEUtils;
import app.proximity.scan.BeaconAdvertisementData;
import app.proximity.scan.ManufacturerSpecificData;
import app.pickup.RuntimeUtils;
import proximity.error.JsonErrorCode;
import proximity.error.ProximityInternalException;

import com.ralrelix.proximity.core.sighting.Sighting;

import java.util.Arrays;
import java.util.Date;

public class SightingV2UnencryptedParser implements SightingParser {
    @Override
    public Sighting parse(BeaconAdvertisementData advertisement, int rssi) {

        String serviceId = BluetoothLEUtils.reverseServiceId(
                RuntimeUtils.toHex(advertisement.getServiceId()));

        Sighting sighting = new Sighting();
        sighting.setSequenceNumber(0L);
        sighting.setVersion((byte)0);
        sighting.setServiceId(serviceId);
        sighting.setRssi(rssi);

        ManufacturerSpecificData data = advertisement.getManufacturerData();

        byte[] u8data = data == null ? null : data.data;
        // Missing manufacturer data and short arrays raise the same invalid-advertisement error,
        // because indexes up to 6 are read below.
        if (u8data == null || u8data.length < 7) {
            throw new ProximityInternalException(JsonErrorCode.PROXIMITY_INTERNAL_BLE_ADV_INVALID);
        }

        // The end index of copyOfRange is exclusive, so this copies three bytes, at indexes 2, 3
        // and 4.
        byte[] cryptogram = Arrays.copyOfRange(u8data, 2, 5);

        // the byte is unsigned
        byte temperature = (byte)((byte)(u8data[5] & 0xff) - 70);
        // Shifting the unsigned byte right by 6 keeps bits 7 and 6, giving 0 to 3; for example
        // 0xC5 (197) gives 3.
        byte batteryLevel = (byte)((u8data[6] & 0xff) >> 6);

        sighting.setTemperature(temperature);
        sighting.setBatteryLevel(batteryLevel);
        sighting.setPayload(RuntimeUtils.toHex(cryptogram));
        sighting.setDate(new Date());
        sighting.setPacketFormat((byte) 2);

        return sighting;
    }
}
