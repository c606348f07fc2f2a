/*
 * Fills in temperature and battery on a Sighting built by SightingV4Parser, using its masked hex
 * data and a mask of the same length supplied by the caller. Problems are logged rather than
 * thrown.
 */
package sighting.parser;

import app.pickup.RuntimeUtils;
import app.logging.PrivateLogger;

import com.ralrelix.proximity.core.sighting.Sighting;

/**
 *   Decodes temperature and battery level by XOR-ing the sighting's
 *   masked data with the given mask.
 */
public class SightingV4MetadataUpdater implements MetadataUpdater {
    public final static PrivateLogger log = RuntimeUtils.getPrivateLogger(SightingV4MetadataUpdater.class);

    public SightingV4MetadataUpdater() {}

    public void updateMetadata(Sighting sighting, byte[] bytes) {
        try {
            String maskedStr = sighting.getGen4MaskedData();
            // Only packet version "01" with masked data present is decoded; anything else returns
            // without changing the sighting.
            if (!"01".equals(sighting.getGen4PacketVersion()) || maskedStr == null) {
                log.logArgs("Called V4 Metadata Updater on non-V4 data");
                return;
            }
            byte[] maskedBytes = RuntimeUtils.fromHex(maskedStr);
            if (maskedBytes.length != bytes.length) {
                log.logDetails("sighting metadata length {} does not match mask length {}", maskedBytes.length, bytes.length);
                return;
            }
            // Only the first two bytes are used; for example an XOR result of 0x5A is 90, which
            // gives 20.
            int temp = ((byte)(maskedBytes[0] ^ bytes[0]) & 0xFF) - 70;
            // The top three bits give 0 to 7, and that value is then halved; for example 0xE0
            // gives 7, which is stored as 3.
            int batt = ((byte)(maskedBytes[1] ^ bytes[1]) & 0xE0) >> 5;
            sighting.setTemperature(temp);
            sighting.setBatteryLevel(batt/2);
        } catch (Exception ex) {
            log.logDetails("Could not update sighting with metadata", ex);
        }

    }
}
