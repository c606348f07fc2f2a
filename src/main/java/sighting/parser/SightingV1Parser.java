/*
 * Builds a format-1 Sighting from only the advertisement's service ID and RSSI, with sequence
 * number, version, temperature and battery zeroed and a fixed literal payload.
 */
package sighting.parser;

import app.proximity.scan.BluetoothLEUtils;
import app.proximity.scan.BeaconAdvertisementData;
import app.pickup.RuntimeUtils;

import com.ralrelix.proximity.core.sighting.Sighting;

import java.util.Date;

public class SightingV1Parser implements SightingParser {
    @Override
    public Sighting parse(BeaconAdvertisementData advertisement, int rssi) {

        // Manufacturer data is never read here, so a format-1 sighting carries no sensor readings.
        String serviceId = BluetoothLEUtils.reverseServiceId(
                RuntimeUtils.toHex(advertisement.getServiceId()));

        Sighting sighting = new Sighting();
        sighting.setSequenceNumber(0L);
        sighting.setVersion((byte)0);
        sighting.setServiceId(serviceId);
        sighting.setTemperature(0);
        sighting.setBatteryLevel(0);
        sighting.setPayload("identifier");
        sighting.setDate(new Date());
        sighting.setRssi(rssi);
        sighting.setPacketFormat((byte)1);

        return sighting;
    }
}
