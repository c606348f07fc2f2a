package app.proximity;

/**
 * Errors the proximity SDK reports outward: the code handed to a callback's onError and the
 * message of the ProximityException raised for it.
 */
public enum ProximityErrorCode {
    PROXIMITY_UNKNOWN_TYPE(1, "Unknown error");

    public static transient boolean[] $jacocoData = new boolean[5];

    public final int code;
    public final String message;

    ProximityErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static boolean[] $jacocoInit() {
        return $jacocoData;
    }
}
