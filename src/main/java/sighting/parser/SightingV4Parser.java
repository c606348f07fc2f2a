/*
 * Builds a format-4 Sighting from a 2-byte service ID and a 25-byte manufacturer header. The
 * header is split into a packet version byte, a 16-byte payload and 6 bytes of masked data. The
 * version and the masked data are stored as hex so that SightingV4MetadataUpdater can unmask them
 * later. This parser sets neither temperature nor battery.
 */
package sighting.parser;

import app.proximity.scan.BluetoothLEUtils;
import app.proximity.scan.BeaconAdvertisementData;
import app.proximity.scan.ManufacturerSpecificData;
import app.pickup.RuntimeUtils;
import app.logging.PrivateLogger;
import proximity.error.JsonErrorCode;
import proximity.error.ProximityInternalException;

import com.ralrelix.proximity.core.sighting.Sighting;

import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

public class SightingV4Parser implements SightingParser {

    public final PrivateLogger log;

    public SightingV4Parser() {
        // Each parser instance creates its own logger, named by the class's simple name.
        log = RuntimeUtils.createPrivateLogger(SightingV4Parser.class.getSimpleName());
    }

    @Override
    public Sighting parse(BeaconAdvertisementData advertisement, int rssi) {

        byte[] serviceIdBytes = advertisement.getServiceId();
        ManufacturerSpecificData data = advertisement.getManufacturerData();
        byte[] header = data.header;
        int payloadLength = header.length;
        // Header bytes 0 and 1 are not copied into any field; the layout used below is 2 for the
        // version, 3 to 18 for the payload and 19 to 24 for the masked data.
        if(   serviceIdBytes == null
            ||  serviceIdBytes.length != 2
            ||  header.length != 25) {
            throw new ProximityInternalException(JsonErrorCode.PROXIMITY_INTERNAL_BLE_ADV_INVALID);
        }
        log.logWarning("Before Copy: {}", RuntimeUtils.toHex(header));

        String serviceId = BluetoothLEUtils.reverseServiceId(
                RuntimeUtils.toHex(serviceIdBytes));
        log.logWarning("Service Id: {}", serviceId);

        byte[] payloadId = Arrays.copyOfRange(header, 3, 19);
        String payload = RuntimeUtils.toHex(payloadId);
        log.logWarning("Payload {}", payload);

        // One byte hex-encodes to two characters, such as "01", the only version the metadata
        // updater decodes.
        byte[] packetVersion = Arrays.copyOfRange(header, 2, 3);
        String packetVersionStr = RuntimeUtils.toHex(packetVersion);


        // Six bytes become twelve hex characters, and the updater requires a mask of the same
        // six-byte length.
        byte[] obscuredData = Arrays.copyOfRange(header, 19, 25);
        String obscuredDataStr = RuntimeUtils.toHex(obscuredData);

        log.logWarning("ObscureData {}", obscuredDataStr);

        Sighting sighting = new Sighting();
        sighting.setPayload(payload);
        sighting.setServiceId(serviceId);
        sighting.setDate(new Date());
        sighting.setRssi(rssi);
        sighting.setTimezone(TimeZone.getDefault().getID());
        sighting.setPacketFormat((byte) 4);
        sighting.setGen4PacketVersion(packetVersionStr);
        sighting.setGen4MaskedData(obscuredDataStr);



        return sighting;
    }
}
