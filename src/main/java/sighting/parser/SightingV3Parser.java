/*
 * Builds a format-3 Sighting from a 16-byte service ID and an 11-byte manufacturer header, and
 * rejects any other shape. The whole header becomes the hex payload. Battery level and temperature
 * are read back from the reversed service ID string, and each defaults to 0 when that ID fails
 * validation. The local time zone ID is stored with the date.
 */
package sighting.parser;

import app.proximity.scan.BluetoothLEUtils;
import app.proximity.scan.BeaconAdvertisementData;
import app.proximity.scan.ManufacturerSpecificData;
import app.pickup.RuntimeUtils;
import app.utility.ProximityException;
import app.utility.ServiceIdValidator;
import proximity.error.JsonErrorCode;
import proximity.error.ProximityInternalException;

import com.ralrelix.proximity.core.sighting.Sighting;

import java.util.Date;
import java.util.TimeZone;

public class SightingV3Parser implements SightingParser {
    @Override
    public Sighting parse(BeaconAdvertisementData advertisement, int rssi) {

        byte[] serviceIdBytes = advertisement.getServiceId();
        ManufacturerSpecificData data = advertisement.getManufacturerData();
        byte[] header = data == null ? null : data.header;
        if(   serviceIdBytes == null
          ||  serviceIdBytes.length != 16
          ||  header == null
          ||  header.length != 11 ) {
            throw new ProximityInternalException(JsonErrorCode.PROXIMITY_INTERNAL_BLE_ADV_INVALID);
        }
        String serviceId = BluetoothLEUtils.reverseServiceId(
                RuntimeUtils.toHex(serviceIdBytes));
        // The full 11-byte header, not a slice of it, becomes a 22-character hex payload.
        String payloadId = RuntimeUtils.toHex(header);

        Sighting sighting = new Sighting();
        sighting.setPayload(payloadId);
        sighting.setServiceId(serviceId);
        sighting.setDate(new Date());
        sighting.setRssi(rssi);
        sighting.setTimezone(TimeZone.getDefault().getID());

        // battery level is the low two bits of the hex digit at index 5 of the service id
        int batteryLevel = 0;
        if (ServiceIdValidator.isValidServiceId(serviceId)) {
            // Character.digit returns -1 for a non-hex character, and the next check then leaves
            // the battery level at 0.
            int digit = Character.digit(serviceId.substring(5, 6).charAt(0), 16);
            if (digit >= 0) {
                // Masking with 3 keeps the two low bits; for example 'b' (11) gives 3 and '6'
                // gives 2.
                batteryLevel = (byte) digit & 3;
            }
        }
        sighting.setBatteryLevel(batteryLevel);

        // temperature is the unsigned byte at hex positions 6..8 of the service id, offset by 70
        int temperature = 0;
        if (ServiceIdValidator.isValidServiceId(serviceId)) {
            String temperatureHex = serviceId.substring(6, 8);
            try {
                // Two hex characters decode to one byte; for example "5a" is 90, which gives a
                // temperature of 20.
                temperature = (RuntimeUtils.fromHex(temperatureHex)[0] & 0xff) - 70;
            } catch (ProximityException ex) {
                // On a decode failure the temperature stays 0 and parsing goes on.
                ServiceIdValidator.log.logError("unable to parse temperature from service ID");
            }
        }
        sighting.setTemperature(temperature);

        sighting.setPacketFormat((byte) 3);

        return sighting;
    }
}
