/*
 * Declares an empty class with no fields or methods.
 */
package app.proximity.scan;

public class BluetoothLEPacketDetector {
}
