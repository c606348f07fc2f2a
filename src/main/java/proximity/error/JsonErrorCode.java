package proximity.error;

/**
 * The internal failures a ProximityInternalException is raised for; the message becomes the
 * exception's message.
 */
public enum JsonErrorCode {
    PROXIMITY_INTERNAL_JSON_PARSE_ERROR("Unable to parse JSON"),
    PROXIMITY_INTERNAL_JSONIFY_ERROR("Unable to convert to JSON"),
    PROXIMITY_INTERNAL_BLE_ADV_INVALID("Invalid BLE advertisement"),
    PROXIMITY_INTERNAL_BLE_ADV_NON_QC("BLE advertisement of an unsupported beacon type");

    public static transient boolean[] $jacocoData = new boolean[4];

    public final String message;

    JsonErrorCode(String message) {
        this.message = message;
    }

    public static boolean[] probes() {
        return $jacocoData;
    }
}
