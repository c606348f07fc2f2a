/*
 * Static helpers for service-id strings, plus two loggers named after the class. reverseServiceId
 * reverses the order of the two-character hex groups in an id. formatUuidString passes the id
 * through ProximityUtils.stripFormatting before upper-casing it.
 */
package app.proximity.scan;

import app.logging.PrivateLogger;
import app.logging.PublicLogger;
import app.pickup.RuntimeUtils;
import app.utility.ProximityUtils;

public class BluetoothLEUtils {

    public static PrivateLogger logger = RuntimeUtils.createPrivateLogger(BluetoothLEUtils.class.getSimpleName());
    public static PublicLogger debugLogger = RuntimeUtils.createPublicLogger(BluetoothLEUtils.class.getSimpleName());

    // Reverses the string, then swaps each pair of characters back, skipping over '-' separators
    public static String reverseServiceId(String serviceId) {
        // getBytes uses the default charset, which stores hex digits and '-' as one byte each.
        // Example: "ABCD" reverses to "DCBA", and the pair swaps then give "CDAB"; "AB-CD" becomes
        // "DC-BA" and then "CD-AB".
        byte[] arr = serviceId.getBytes();
        for (int i = 0, j = arr.length - 1; i < j; i++, j--) {
            byte t = arr[i];
            arr[i] = arr[j];
            arr[j] = t;
        }
        // Each run between separators must have an even length, because every step reads arr[i +
        // 1]; an odd run makes that index pass the array end and throw.
        for (int i = 0; i < arr.length; i++) {
            byte t = arr[i];
            if (t == '-') {
                i++;
                t = arr[i];
                arr[i] = arr[i + 1];
                arr[i + 1] = t;
                i++;
            } else {
                arr[i] = arr[i + 1];
                arr[i + 1] = t;
                i++;
            }
        }
        String reversedUUIDString = new String(arr);
        return reversedUUIDString;
    }

    /**
     * A UUID as the scanners print service ids: hex digits only, upper case.
     */
    public static String formatUuidString(String uuid) {
        return ProximityUtils.stripFormatting(uuid).toUpperCase();
    }
}
