package app.positioning.core.engine;

import app.location2.FixProvider;

/**
 * The process-wide location engine: holds the fix provider of the location hub that the SDK builds
 * (Play services or the software engine); PlaceManager reads it as its location source.
 */
public class LocationEngine {
    private static LocationEngine instance;
    private static boolean[] probes;

    public FixProvider fixProvider;

    public static synchronized LocationEngine getInstance() {
        if (instance == null) {
            instance = new LocationEngine();
        }
        return instance;
    }

    public static boolean[] getProbes() {
        if (probes == null) {
            probes = new boolean[56];
        }
        return probes;
    }
}
