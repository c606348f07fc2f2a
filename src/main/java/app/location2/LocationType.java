package app.location2;

/**
 * What a wake lock is held for.
 */
public enum LocationType {
    LOCATION
}
