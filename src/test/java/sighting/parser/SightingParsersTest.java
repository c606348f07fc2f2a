/*
 * Feeds raw advertisement bytes, written as hex, through the shared beacon detector and then
 * through the V1, V3 and V4 sighting parsers. Each parser checks the fields it takes out of the
 * detected service data. Malformed input is expected to throw ProximityInternalException, either
 * from detection or from parsing.
 */
package sighting.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import app.proximity.scan.BeaconScanData;
import app.proximity.factory.BeaconProcessorFactory;
import app.pickup.RuntimeUtils;
import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;
import com.ralrelix.proximity.core.sighting.Sighting;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import proximity.context.ProximityAppContext;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import proximity.error.ProximityInternalException;

@RunWith(RobolectricTestRunner.class)
public class SightingParsersTest {
    @Before
    public void setUp() {
        // Runs before each test, ahead of any detect call that goes through the factory singleton.
        ProximityAppContext.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Converts the hex to bytes and runs the singleton's detector on them; the result carries both
     * the beacon type and the service data that the parsers read.
     */
    static BeaconScanData detect(String hex) {
        return BeaconProcessorFactory.getInstance().beaconDetector.detect(RuntimeUtils.fromHex(hex));
    }

    /**
     * The manufacturer record length 0x1A = 26 counts the type byte, the two company bytes and the
     * 23-byte value (1 version + 16 payload + 6 masked bytes).
     */
    @Test
    public void v4AdvertisementWithFlagsIsDetectedAndParsed() {
        // flags, service FEFD (little endian), manufacturer 0x008C with a 23-byte value
        BeaconScanData data = detect("020106" + "0303FDFE" + "1AFF" + "8C00" + "01"
                + "00112233445566778899AABBCCDDEEFF" + "A1A2A3A4A5A6");
        assertSame(BeaconTypeDetector.BeaconType.GIMBAL, data.beaconType);
        // The RSSI handed to parse is copied into the sighting unchanged, as the last assertion
        // checks.
        Sighting sighting = new SightingV4Parser().parse(data.serviceData, -60);
        assertEquals("00112233445566778899AABBCCDDEEFF", sighting.getPayload());
        assertEquals("01", sighting.getGen4PacketVersion());
        assertEquals("A1A2A3A4A5A6", sighting.getGen4MaskedData());
        assertEquals(4, sighting.getPacketFormat());
        assertEquals(-60, sighting.getRssi());
    }

    /**
     * 0x11 = 17 bytes cover the type 07 and a 16-byte UUID written in reverse byte order; 0x0C =
     * 12 covers the type, company 8C00 and nine further bytes.
     */
    @Test
    public void v3AdvertisementOfAKnownUuidIsParsed() {
        // service 773956a0-ae62-11e1-b702-0002a5d5c123 little endian, an 11-byte header
        BeaconScanData data = detect("1107" + "23C1D5A50200" + "02B7" + "E111" + "62AE" + "A0563977"
                + "0CFF" + "8C00" + "0102030405060708AA");
        Sighting sighting = new SightingV3Parser().parse(data.serviceData, -70);
        // Unlike the V4 payload, the V3 payload keeps the company bytes 8C00 in front of the nine
        // following bytes, 11 bytes in all.
        assertEquals("8C000102030405060708AA", sighting.getPayload());
        assertEquals(3, sighting.getPacketFormat());
    }

    @Test
    public void v1ParserReturnsItsSighting() {
        BeaconScanData data = detect("0303EFBE" + "05FF8C000102");
        Sighting sighting = new SightingV1Parser().parse(data.serviceData, -50);
        assertNotNull(sighting);
        // The service bytes EF BE are little endian, so the id reads BEEF.
        assertEquals("BEEF", sighting.getServiceId());
    }

    @Test
    public void malformedAdvertisementsAreRejected() {
        // an unknown 16-byte service uuid, and a V4 header of the wrong length
        try {
            // Detection itself throws here, so fail() is reached only if no exception comes.
            detect("1107" + "00000000000000000000000000000000" + "05FF8C000102");
            fail();
        } catch (ProximityInternalException expected) {
        }
        try {
            // Detection accepts the FEFD service, but the manufacturer value is only four bytes
            // instead of the V4 layout's 23, so the V4 parser must throw.
            new SightingV4Parser().parse(detect("0303FDFE" + "05FF8C000102").serviceData, -60);
            fail();
        } catch (ProximityInternalException expected) {
        }
    }
}
