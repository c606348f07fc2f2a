/*
 * Parses a raw iBeacon advertisement byte array into its proximity UUID, major, minor and measured
 * power, each read from a fixed offset. The constructor does all the work. It copies bytes 9 to 24
 * as the UUID, 25 and 26 as major, 27 and 28 as minor, and 29 as measured power. Each is
 * hex-encoded by RuntimeUtils.toHex and then parsed, so the array must hold at least 30 bytes or
 * an index exception is thrown. getUuid and toString only read the public fields the constructor
 * set.
 */
package app.ibeacon;

import app.pickup.RuntimeUtils;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.UUID;

public class IBeaconAdvertisementData {
    /**
     * Probe array shared by every instance; it is filled on the first call to $jacocoInit and
     * reused afterwards.
     */
    public static transient boolean[] $jacocoData;
    public UUID uuid;
    public int major;
    public int minor;
    public int measuredPower;
    
    public IBeaconAdvertisementData(byte[] data) {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
        // the proximity UUID occupies 16 bytes starting at offset 9
        byte[] proximityUuidBytes = new byte[16];
        $jacocoInit[15] = true;
        System.arraycopy(data, 9, proximityUuidBytes, 0, 16);
        $jacocoInit[16] = true;
        $jacocoInit[19] = true;
        // toHex gives two characters per byte, so these 16 bytes become 32 characters, which the
        // substring bounds below rely on.
        String proximityUuidHex = RuntimeUtils.toHex(proximityUuidBytes);
        $jacocoInit[20] = true;
        // The hex text is cut at 8, 12, 16 and 20 into the 8-4-4-4-12 groups that UUID.fromString
        // expects once they are joined with dashes.
        String timeLow = proximityUuidHex.substring(0, 8);
        $jacocoInit[21] = true;
        $jacocoInit[22] = true;
        String timeMid = proximityUuidHex.substring(8, 12);
        $jacocoInit[23] = true;
        $jacocoInit[24] = true;
        String timeHigh = proximityUuidHex.substring(12, 16);
        $jacocoInit[25] = true;
        $jacocoInit[26] = true;
        String clockSeq = proximityUuidHex.substring(16, 20);
        $jacocoInit[27] = true;
        $jacocoInit[28] = true;
        String node = proximityUuidHex.substring(20, 32);
        $jacocoInit[29] = true;
        String proximityUuidStr = new StringBuilder().append(timeLow).append("-").append(timeMid).append("-").append(timeHigh).append("-").append(clockSeq).append("-").append(node).toString();
        $jacocoInit[30] = true;
        $jacocoInit[17] = true;
        this.uuid = UUID.fromString(proximityUuidStr);
        $jacocoInit[18] = true;
        $jacocoInit[1] = true;
        byte[] majorBytes = new byte[]{data[25], data[26]};
        $jacocoInit[13] = true;
        // The two bytes are read big-endian as one unsigned value: 0x01 0x02 gives hex "0102" and
        // major 258, so major always lies in 0 to 65535.
        this.major = Integer.parseInt(RuntimeUtils.toHex(majorBytes), 16);
        $jacocoInit[14] = true;
        $jacocoInit[2] = true;
        byte[] minorBytes = new byte[]{data[27], data[28]};
        $jacocoInit[11] = true;
        // Minor is decoded exactly like major, from bytes 27 and 28.
        this.minor = Integer.parseInt(RuntimeUtils.toHex(minorBytes), 16);
        $jacocoInit[12] = true;
        $jacocoInit[3] = true;
        // The single byte is a signed dBm value, so 0xC5 is stored as -59.
        byte[] measuredPowerBytes = new byte[]{data[29]};
        $jacocoInit[9] = true;
        this.measuredPower = (byte) Integer.parseInt(RuntimeUtils.toHex(measuredPowerBytes), 16);
        $jacocoInit[10] = true;
        $jacocoInit[4] = true;
    }
    
    public UUID getUuid() {
        boolean[] $jacocoInit = $jacocoInit();
        UUID uuid2 = this.uuid;
        $jacocoInit[5] = true;
        return uuid2;
    }
    
    @Override
    public String toString() {
        boolean[] $jacocoInit = $jacocoInit();
        // Produces text such as "IBeaconAdvertisementData [uuid=..., major=258, minor=3,
        // measuredPower=-59]".
        StringBuilder append = new StringBuilder().append("IBeaconAdvertisementData [uuid=").append(this.uuid).append(", major=").append(this.major).append(", minor=").append(this.minor).append(", measuredPower=").append(this.measuredPower);
        String sb = append.append("]").toString();
        $jacocoInit[31] = true;
        return sb;
    }
    
    /**
     * Returns the cached probe array, fetching and storing it through Offline.getProbes on the
     * first call; every method here calls it before doing anything else.
     */
    public static boolean[] $jacocoInit() {
        boolean[] $jacocoData = IBeaconAdvertisementData.$jacocoData;
        if ($jacocoData != null) {
            return $jacocoData;
        }
        boolean[] $jacocoInit = Offline.getProbes(-5838385039680267140L, "com/ralrelix/internal/ibeacon/IBeaconAdvertisementData", 32);
        IBeaconAdvertisementData.$jacocoData = $jacocoInit;
        return $jacocoInit;
    }
}
