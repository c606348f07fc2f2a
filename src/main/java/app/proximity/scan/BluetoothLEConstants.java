/*
 * Holds a two-byte service id and a list that contains it as its only entry.
 */
package app.proximity.scan;

public class BluetoothLEConstants {

    public static final byte[] serviceIdBytes = new byte[] {
            (byte) 0xfd, (byte) 0xfe
    };
    public static final byte[][] serviceIdBytesList = new byte[][] {
            serviceIdBytes
    };

}
